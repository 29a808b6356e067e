/*
 * When its list's last row becomes visible, asks the order activity to load the next page for tab
 * "2".
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

class OrderLoadMoreTwoListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final OrderManagementActivity activity;

	OrderLoadMoreTwoListener(OrderManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {

		activity
				.loadMoreOrders("2");
	}

}
