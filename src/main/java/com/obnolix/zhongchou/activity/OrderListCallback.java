/*
 * Handles a first-page load for the order management lists: tab "2" fills the sent list and any
 * other tab fills the unsent list. A non-empty result replaces that tab's items, adapter and list
 * adapter. An empty or null result installs an empty-state adapter and disables loading more.
 * After the unsent tab is handled, a pending showSent flag chains a load of tab "2", so that tab
 * loads second.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.EmptyStateAdapter;
import com.obnolix.zhongchou.adapter.SupporterAdapter2;
import com.obnolix.zhongchou.vo.SupportProjecter;

import java.util.ArrayList;

class OrderListCallback extends ApiCallback<ArrayList<SupportProjecter>> {

	final OrderManagementActivity activity;

	/**
	 * Tab code fixed at construction; it selects which list every callback here updates.
	 */
	private final String tab;

	OrderListCallback(OrderManagementActivity activity, String tab) {
		this.activity = activity;
		this.tab = tab;
	}

	@Override
	public void onSuccess(ArrayList<SupportProjecter> result, boolean fromCache) {

		if (tab.equals("2")) {
			activity.sentList.onRefreshComplete();
			if (result != null && result.size() > 0) {

				activity.sentItems = result;
				activity.sentAdapter = new SupporterAdapter2(activity.sentItems,
						activity);
				activity.sentList.setAdapter(activity.sentAdapter);
				// A first page under 10 rows is the whole list: 7 rows turn loading more off,
				// while 10 keep it on.
				if (activity.sentItems.size() < 10) {
					activity.sentList.setLoadAvailable(false);
				} else {
					activity.sentList.setLoadAvailable(true);
				}
			} else {
				// When there are no sent orders but unsent ones exist, the unsent tab is shown
				// instead.
				if (activity.unsentItems != null && activity.unsentItems.size() > 0)
				{
					activity.showUnsentTab();
				}
				// A null result is stored as an empty list so later size checks and load-more
				// appends have a list to work on.
				activity.sentItems = result != null ? result
						: new ArrayList<SupportProjecter>();
				activity.sentList.setLoadAvailable(false);
				activity.sentList.setAdapter(new EmptyStateAdapter(
						activity, "3"));
			}
		} else {
			activity.unsentList.onRefreshComplete();
			if (result != null && result.size() > 0) {

				activity.unsentItems = result;
				activity.unsentAdapter = new SupporterAdapter2(
						activity.unsentItems, activity);
				activity.unsentList.setAdapter(activity.unsentAdapter);
				if (result.size() < 10) {
					activity.unsentList.setLoadAvailable(false);
				} else {
					activity.unsentList.setLoadAvailable(true);
				}
			} else {
				// result may be null or empty here; a null result is stored as an empty list.
				activity.unsentItems = result != null ? result
						: new ArrayList<SupportProjecter>();
				activity.unsentList.setLoadAvailable(false);
				activity.unsentList.setAdapter(new EmptyStateAdapter(
						activity, "4"));
			}

			// The flag is cleared after the request so later unsent loads do not chain another
			// sent load.
			if (activity.showSent) {
				activity.loadOrders("2");
				activity.showSent = false;
			}
		}
	}

	@Override
	public void onFailure(String type, String error, Context context) {
		super.onFailure(type, error, context);
		// Failure keeps the current items and enables load-more only when at least 10 are already
		// held.
		if ("2".equals(tab)) {

			activity.sentList.onRefreshComplete();
			activity.sentList
					.setLoadAvailable((activity.sentItems == null || activity.sentItems
							.size() < 10) ? false : true);

		} else {

			activity.unsentList.onRefreshComplete();
			activity.unsentList
					.setLoadAvailable((activity.unsentItems == null || activity.unsentItems
							.size() < 10) ? false : true);
		}
	}

}
