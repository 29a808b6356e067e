package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads both order tabs of the owner's order screen when an order was shipped
 * ("com.zhongchou.updata") or closed ("com.zhongchou.close.order").
 */
class OrderUpdateReceiver extends BroadcastReceiver {
    final OrderManagementActivity activity;

    OrderUpdateReceiver(OrderManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadOrders("2");
        activity.loadOrders("1");
    }
}
