/*
 * Click handler that asks the order details screen to delete its order, whichever view was tapped.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	final OrderDetailsActivity activity;
	
	ToggleClickListener(OrderDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.deleteOrder();
	}
}
