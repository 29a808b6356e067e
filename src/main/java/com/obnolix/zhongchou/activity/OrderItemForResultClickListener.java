/*
 * Counterpart to the sent-list listener, for the unsent-orders list. It logs an analytics event on
 * every tap and, if unsent items exist, opens order details with startActivityForResult and
 * request code 0.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

class OrderItemForResultClickListener implements AdapterView.OnItemClickListener {

	final OrderManagementActivity activity;
	
	OrderItemForResultClickListener(OrderManagementActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The event is recorded even when the list is empty and no screen opens.
		MobclickAgent.onEvent(activity, "check3254");
		if (activity.unsentItems.size() > 0)
		{
		activity.intent=new Intent(activity.context, OrderDetailsActivity.class);
		activity.intent.putExtra("role", "0");
		// As on the sent list, position 1 maps to unsentItems index 0.
		activity.intent.putExtra("OrderID", activity.unsentItems.get(position-1).getOrderID());
		activity.intent.putExtra("userID", activity.unsentItems.get(position-1).getUserID());
		activity.startActivityForResult(activity.intent, 0);
		}
	}

}
