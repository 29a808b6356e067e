/*
 * Result handler for the order details request that passes a non-null result and the reload flag
 * to the details screen. Null results are dropped, and failures go to the base handler.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.OrderDetailsVo;

class OrderDetailsCallback extends ApiCallback<OrderDetailsVo> {
	final OrderDetailsActivity activity;
	/**
	 * Passed unchanged to showOrderDetails.
	 */
	private final boolean reload;
	
	OrderDetailsCallback(OrderDetailsActivity activity, boolean reload) {
		this.activity = activity;
		this.reload = reload;
	}
	
	@Override
	public void onSuccess(OrderDetailsVo orderDetails, boolean fromCache) {
		if (orderDetails != null) {
			activity.showOrderDetails(reload, orderDetails);
		}
	}
}
