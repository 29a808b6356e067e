/*
 * Broadcast receiver that removes an order from MyOrder: the order id comes from the intent's
 * "orderId" extra, while position and refresh flag are MyOrder's current clickedPosition and
 * canOpenDetail fields.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderIdReceiver extends BroadcastReceiver
    {

        final MyOrder order;

        OrderIdReceiver(MyOrder order)
        {
            super();
            this.order = order;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent != null)
                order.onOrderDeleted(order.clickedPosition, order.canOpenDetail, intent.getStringExtra("orderId"));
        }
    }
