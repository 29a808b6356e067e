/*
 * Handles paged project lists for a user's related projects. It fills or replaces projectList
 * depending on requestAction, and it swaps in an empty-state adapter when nothing comes back. A
 * page shorter than 10 items marks the end of data. The list's enabled flag doubles as the marker
 * that the empty-state adapter is in place.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.EmptyStateAdapter;
import com.obnolix.zhongchou.vo.Product;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

import java.util.ArrayList;

class ProductListCallback2 extends ApiCallback<ArrayList<Product>> {
	final UserRelationProjectActivity activity;

	ProductListCallback2(UserRelationProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ArrayList<Product> data, boolean isnullData) {
		// The refresh indicator is always stopped and the mode reset to pull-from-start, whatever
		// the result.
		this.activity.listView.onRefreshComplete();
		this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		if (data != null && data.size() > 0) {
			// A refresh replaces the existing items. Any other action appends to them.
			if ("onRefresh".equals(this.activity.requestAction)) {
				this.activity.projectList.clear();
			}
			this.activity.projectList.addAll(data);
			this.activity.projectAdapter.notifyDataSetChanged();
			// After an empty state the project adapter is attached again and the list re-enabled.
			if (!this.activity.listView.isEnabled()) {
				this.activity.listView.setAdapter(this.activity.projectAdapter);
				this.activity.listView.setEnabled(true);
			}
			// Pages hold 10 items, so fewer than 10 means the last page was reached. For example,
			// 7 items turns load-more off.
			if (data.size() < 10) {
				this.activity.listView.setHasMoreData(false);
			} else {
				this.activity.listView.setHasMoreData(true);
			}
		} else if (data != null && data.size() == 0) {
			// An empty load-more page keeps the items already shown. Only an empty first load or
			// refresh shows the empty state.
			if (!"onLoadMore".equals(this.activity.requestAction)) {
				// relationType 0 uses empty-state type "8" and type 2 uses "5". Other types keep
				// the current adapter but still disable the list.
				if (this.activity.relationType == 0) {
					this.activity.listView.setAdapter(new EmptyStateAdapter(this.activity, "8"));
				} else if (this.activity.relationType == 2) {
					this.activity.listView.setAdapter(new EmptyStateAdapter(this.activity, "5"));
				}
				this.activity.listView.setEnabled(false);
			}
			this.activity.listView.setHasMoreData(false);
		}
	}

	@Override
	public void onFailure(String exceptionCode, String exceptionMessage,
			Context ctx) {
		super.onFailure(exceptionCode, exceptionMessage, ctx);
		this.activity.listView.onRefreshComplete();
		this.activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// On failure, more data is assumed only if at least 10 items are already loaded.
		if (this.activity.projectList.size() < 10) {
			this.activity.listView.setHasMoreData(false);
		} else {
			this.activity.listView.setHasMoreData(true);
		}
	}
}
