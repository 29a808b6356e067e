/*
 * Each pull-to-refresh gesture on its list calls loadOrders with tab "1"; the refresh view
 * argument is unused.
 */
package com.obnolix.zhongchou.activity;

import android.widget.ListView;

import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

class OrderRefreshOneListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final OrderManagementActivity activity;
	
	OrderRefreshOneListener(OrderManagementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

		activity.loadOrders("1");
	}

}
