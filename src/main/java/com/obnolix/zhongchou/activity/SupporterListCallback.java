/*
 * Fills SupporterListActivity's supporters from each page the server returns and binds them to the
 * list with a SupporterAdapter3 whose mode follows listType, "like" or "supporter". Success and
 * failure both end the pull refresh and put the list back into pull-from-start mode. Load-more is
 * turned on or off after each result.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.SupporterAdapter3;
import com.obnolix.zhongchou.vo.SupportProjecter;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

import java.util.ArrayList;

class SupporterListCallback extends ApiCallback<ArrayList<SupportProjecter>> {
	final SupporterListActivity activity;

	SupporterListCallback(SupporterListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ArrayList<SupportProjecter> supporterList,
			boolean fromCache) {
		activity.supporterListView.onRefreshComplete();
		activity.supporterListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		if (supporterList != null && supporterList.size() > 0) {
			// A "onRefresh" load replaces the list; any other loadType appends the page to it.
			if ("onRefresh".equals(activity.loadType)) {
				activity.supporters.clear();
			}
			activity.supporters.addAll(supporterList);
			if ("like".equals(activity.listType)) {
				// The adapter is built once, on the first non-empty page, and later pages only
				// notify it. A listType other than the two names leaves the list unbound.
				if (activity.supporterAdapter == null) {
					activity.supporterAdapter = new SupporterAdapter3(
							activity, activity.supporters,
							"like");
					activity.supporterListView
							.setAdapter(activity.supporterAdapter);
				} else {
					activity.supporterAdapter.notifyDataSetChanged();
				}
			} else if ("supporter".equals(activity.listType)) {
				if (activity.supporterAdapter == null) {
					activity.supporterAdapter = new SupporterAdapter3(
							activity, activity.supporters,
							"supporter");
					activity.supporterListView
							.setAdapter(activity.supporterAdapter);
				} else {
					activity.supporterAdapter.notifyDataSetChanged();
				}
			}

			// 是否显示上拉加载
			if (supporterList.size() < 10) {
				activity.supporterListView.setLoadAvailable(false);
			} else {
				activity.supporterListView.setLoadAvailable(true);
			}
		} else {
			// A null or empty page ends paging and leaves the items already shown in place.
			activity.supporterListView.setLoadAvailable(false);
		}
	}

	@Override
	public void onFailure(String responseCode, String responseMsg,
			Context context) {
		activity.supporterListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		activity.supporterListView.onRefreshComplete();

		// 是否显示上拉加载
		if (activity.supporters.size() < 10) {
			activity.supporterListView.setLoadAvailable(false);
		} else {
			activity.supporterListView.setLoadAvailable(true);
		}
	}

}
