/*
 * Timer task that closes the appointment screen and then opens the order details screen for the
 * stored order and product, passing role "1" along with the OrderID and productID extras. Both IDs
 * are fixed when the task is built and are not read again from the activity.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;

import java.util.TimerTask;

class MakeAppointmentRedirectTask extends TimerTask {

	final MakeAppointmentActivity activity;

	private final String orderId;
	private final String productId;

	MakeAppointmentRedirectTask(MakeAppointmentActivity activity, final String orderId, final String productId) {
		this.activity = activity;
		this.orderId = orderId;
		this.productId = productId;
	}

	@Override
	public void run() {
		activity.finish();
		Intent i = new Intent(activity.context, OrderDetailsActivity.class);
		i.putExtra("role", "1");
		i.putExtra("OrderID", orderId);
		i.putExtra("productID", productId);
		activity.startActivity(i);
	}
}
