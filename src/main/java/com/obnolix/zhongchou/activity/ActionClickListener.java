/*
 * Click handler that asks the order details screen to confirm receipt, whichever view was tapped.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final OrderDetailsActivity activity;
	
	ActionClickListener(OrderDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.confirmReceipt();
	}
}
