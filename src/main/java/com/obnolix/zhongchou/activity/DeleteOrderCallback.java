/*
 * Result handler for the order delete request. On success it dismisses the loading dialog,
 * broadcasts the order ID under the action com.zhongchou.order.delete, and finishes the details
 * screen. On failure it dismisses the loading dialog and then runs the base handler.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;

import com.obnolix.zhongchou.ApiCallback;

class DeleteOrderCallback extends ApiCallback<Object> {
	final OrderDetailsActivity activity;
	
	DeleteOrderCallback(OrderDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object result, boolean fromCache) {
		activity.dismissLoading();
		Intent intent = new Intent("com.zhongchou.order.delete");
		intent.putExtra("orderId", activity.orderId);
		activity.sendBroadcast(intent);
		activity.finish();
	}
	
	@Override
	public void onFailure(String err_code, String err_msg, Context context) {
		activity.dismissLoading();
		super.onFailure(err_code, err_msg, context);
	}
}
