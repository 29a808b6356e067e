/*
 * Handles a fresh load of the dynamics list: it replaces the activity's list with the returned
 * data, builds a new adapter for it, sets load-more and saves the list to the "follow" cache. On
 * failure only the refresh indicator and load-more state are updated, and the old rows stay.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.DynamicAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.DynamicItem;

import java.io.IOException;
import java.util.List;

class MessNoticeListCallback extends ApiCallback<List<DynamicItem>> {

	final MessNoticeActivity activity;

	MessNoticeListCallback(MessNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<DynamicItem> data, boolean isCache) {
		// The refresh indicator stops even when data is null, in which case nothing else changes.
		this.activity.dynamicList.onRefreshComplete();
		if (data != null) {
			this.activity.dynamics = data;
			// Load-more is offered only when a full page of at least 10 items came back; 9 items
			// disables it.
			this.activity.dynamicList.setLoadMoreEnabled(this.activity.dynamics != null && this.activity.dynamics.size() >= 10);
			// A new adapter is built and set, since dynamics now refers to a different list than
			// the one the old adapter was given.
			this.activity.dynamicAdapter = new DynamicAdapter(this.activity.dynamics, this.activity.dynamicList, this.activity);
			this.activity.dynamicList.setAdapter(this.activity.dynamicAdapter);
			try {
				AppUtils.saveObject(this.activity, this.activity.dynamicCacheKey, "follow", this.activity.dynamics);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(String url, java.lang.String msg, Context context) {
		super.onFailure(url, msg, context);
		this.activity.dynamicList.onRefreshComplete();
		// Recomputed from the list still held, so a previous full page keeps load-more on.
		this.activity.dynamicList.setLoadMoreEnabled(this.activity.dynamics != null && this.activity.dynamics.size() >= 10);
	}
}
