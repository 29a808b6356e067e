/*
 * When the last row of its list becomes visible, asks the order activity to load the next page for
 * tab "1".
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

class OrderLoadMoreOneListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final OrderManagementActivity activity;
	
	OrderLoadMoreOneListener(OrderManagementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLastItemVisible() {

		activity
				.loadMoreOrders("1");
	}

}
