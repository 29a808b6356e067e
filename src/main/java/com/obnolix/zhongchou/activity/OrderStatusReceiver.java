/*
 * Picks which order tabs to reload from the broadcast's "type" extra; an unknown type or an intent
 * without extras changes nothing.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

//    接收到订单状态变化之后刷新订单列表
class OrderStatusReceiver extends BroadcastReceiver
    {

        final MyOrder order;

        OrderStatusReceiver(MyOrder order)
        {
            super();
            this.order = order;
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            Bundle bundle = intent.getExtras();
            if(bundle != null)
            {
                String type = bundle.getString("type");
                if("SupportPorject".equals(type))
                {
                    // Status "3" also reloads the send tab, while the unpaid and all-orders tabs
                    // reload for any status.
                    if(bundle.getString("Status").equals("3"))
                        order.loadSupport(order.sendListView, order.sendList, order.typeWaitSend);
                    order.loadSupport(order.payListView, order.payList, order.typeNoPay);
                    order.loadSupport(order.allListView, order.allList, order.typeAll);
                } else
                if("GetGoods".equals(type))
                {
                    order.loadSupport(order.getListView, order.getList, order.typeWaitGet);
                    // This all-orders reload passes the literal key "0", whereas the
                    // "SupportPorject" branch passes typeAll.
                    order.loadSupport(order.allListView, order.allList, "0");
                    return;
                }
            }
        }
    }
