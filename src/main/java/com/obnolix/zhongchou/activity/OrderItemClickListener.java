/*
 * Opens order details for a tapped row of the sent-orders list, passing role "0" plus the order's
 * id and user id as extras.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

	final OrderManagementActivity activity;
	
	OrderItemClickListener(OrderManagementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no sent items the tap is ignored, so the empty-state rows open nothing.
		if (activity.sentItems.size() > 0) {
			activity.intent = new Intent(activity.context,
					OrderDetailsActivity.class);
			activity.intent.putExtra("role", "0");
			// Positions are shifted down by one: row position 1 maps to sentItems index 0.
			activity.intent.putExtra("OrderID", activity.sentItems
					.get(position - 1).getOrderID());
			activity.intent.putExtra("userID", activity.sentItems
					.get(position - 1).getUserID());
			activity.context.startActivity(activity.intent);
		}
	}

}
