package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the order details when the close-order broadcast arrives (type "CloseOrder", sent after
 * the order was closed or shipped).
 */
class CloseOrderReceiver extends BroadcastReceiver {

	final OrderDetailsActivity activity;

	CloseOrderReceiver(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && "CloseOrder".equals(intent.getStringExtra("type"))) {
			activity.finish();
		}
	}
}
