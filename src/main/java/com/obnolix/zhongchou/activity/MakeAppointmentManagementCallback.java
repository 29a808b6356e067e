/*
 * Callback for pages of supporter projects on the appointment management list. It merges each page
 * into the activity's supporters list, keeps the activity's offset in step for the next request,
 * and decides whether pull-to-load-more stays enabled. loadMode 0 means a refresh from the start;
 * any other value appends.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.SupportProjecter;

import java.util.ArrayList;

class MakeAppointmentManagementCallback extends ApiCallback<ArrayList<SupportProjecter>> {

	final MakeAppointmentManagementActivity activity;

	/**
	 * 0 for a refresh, any other value for load-more; fixed when the callback is built for one
	 * request.
	 */
	private final int loadMode;

	MakeAppointmentManagementCallback(MakeAppointmentManagementActivity activity, int loadMode) {
		this.activity = activity;
		this.loadMode = loadMode;
	}

	@Override
	public void onSuccess(ArrayList<SupportProjecter> data, boolean isCache) {
		// A null or empty page disables load-more and stops the refresh and load-more indicators;
		// on refresh it also clears the old rows.
		if (data == null || data.isEmpty()) {
			if (loadMode == 0) {
				this.activity.supporters.clear();
				this.activity.adapter.notifyDataSetChanged();
			}
			this.activity.listView.stopRefresh();
			this.activity.listView.stopLoadMore();
			this.activity.listView.setPullLoadEnable(false);
		} else {
			// mode 0 reloads the list from the start
			boolean refresh = loadMode == 0;
			if (refresh) {
				// After a refresh one page of 10 has been loaded, so the next request starts at
				// 10; each later page adds 10, giving 10, 20, 30, even when a page held fewer
				// rows.
				this.activity.offset = 10;
				this.activity.supporters.clear();
			} else {
				this.activity.offset += 10;
			}
			this.activity.supporters.addAll(data);
			this.activity.adapter.notifyDataSetChanged();
			this.activity.listView.stopRefresh();
			this.activity.listView.stopLoadMore();
			// A page shorter than 10 is taken as the last one: 7 rows disables load-more, while 10
			// rows keeps it on.
			if (data.size() < 10) {
				this.activity.listView.setPullLoadEnable(false);
			} else {
				this.activity.listView.setPullLoadEnable(true);
			}
		}
	}

	@Override
	public void onFailure(String url, java.lang.String msg, Context context) {
		// Base failure handling runs first, then both indicators stop; the list contents and
		// offset stay as they were.
		super.onFailure(url, msg, context);
		this.activity.listView.stopRefresh();
		this.activity.listView.stopLoadMore();
	}
}
