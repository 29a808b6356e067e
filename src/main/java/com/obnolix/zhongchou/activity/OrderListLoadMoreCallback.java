/*
 * Handles a next-page load for the order lists, routing tab "2" to the sent list and any other tab
 * to the unsent list. Each reply ends the refresh and puts the list back into pull-from-start
 * mode. A non-empty page is appended to the items stored by the first-page load, and the adapter
 * is notified if one exists.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.vo.SupportProjecter;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

import java.util.ArrayList;

class OrderListLoadMoreCallback extends ApiCallback<ArrayList<SupportProjecter>> {

	final OrderManagementActivity activity;
	
	private final String tab;

	OrderListLoadMoreCallback(OrderManagementActivity activity, String tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	public void onSuccess(ArrayList<SupportProjecter> result, boolean fromCache) {

		if (tab.equals("2")) {
			activity.sentList.onRefreshComplete();
			activity.sentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			if (result != null && result.size() > 0) {

				// Appends in place, so sentItems must already hold a list from an earlier
				// first-page load.
				activity.sentItems.addAll(result);
				if (activity.sentAdapter != null) {
					activity.sentAdapter.notifyDataSetChanged();
				}
				// A page shorter than 10 rows is the last one, so loading more stops; a full page
				// keeps it on.
				if (result.size() < 10) {
					activity.sentList.setLoadAvailable(false);
				} else {
					activity.sentList.setLoadAvailable(true);
				}
			} else {
				// An empty or null page also ends paging.
				activity.sentList.setLoadAvailable(false);
			}
		} else {

			activity.unsentList.onRefreshComplete();
			activity.unsentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			if (result != null && result.size() > 0) {

				activity.unsentItems.addAll(result);

				if (activity.unsentAdapter != null) {
					activity.unsentAdapter.notifyDataSetChanged();
				}
				if (result.size() < 10) {
					activity.unsentList.setLoadAvailable(false);
				} else {
					Logger.logInfo("ddd", "run here");
					activity.unsentList.setLoadAvailable(true);
				}
			} else {
				activity.unsentList.setLoadAvailable(false);
			}
		}
	}

	@Override
	public void onFailure(String type, String error, Context context) {
		super.onFailure(type, error, context);
		if (tab.equals("2")) {
			activity.sentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			// On failure loading more stays enabled, so reaching the list end again can request
			// the same page.
			activity.sentList.setLoadAvailable(true);
			activity.sentList.onRefreshComplete();
		} else {
			activity.unsentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			activity.unsentList.setLoadAvailable(true);
			activity.unsentList.onRefreshComplete();
		}
	}

}
