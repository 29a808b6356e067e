/*
 * Each pull-to-refresh gesture on its list calls loadOrders with tab "2", which the order
 * callbacks route to the sent list.
 */
package com.obnolix.zhongchou.activity;

import android.widget.ListView;

import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

class OrderRefreshTwoListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final OrderManagementActivity activity;
	
	OrderRefreshTwoListener(OrderManagementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		
		activity.loadOrders("2");
	}

}
