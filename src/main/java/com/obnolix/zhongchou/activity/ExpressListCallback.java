/*
 * Appends the fetched express companies to the send-goods activity's list rather than replacing
 * it. The adapter is refreshed only when the combined list is non-empty.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.ExpressList;

class ExpressListCallback extends ApiCallback<ExpressList> {

	final OrderSendGoodsActivity activity;
	
	ExpressListCallback(OrderSendGoodsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ExpressList result, boolean fromCache) {
		activity.expresses.addAll(result.getExpresslist());
		if (!activity.expresses.isEmpty()) {
			activity.goodsAdapter.notifyDataSetChanged();
		}
	}

}
