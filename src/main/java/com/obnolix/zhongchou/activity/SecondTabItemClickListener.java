/*
 * Item click handler for the unpaid list: forwards the tapped position with payList, payListView
 * and typeNoPay to MyOrder.openOrderDetail.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

class SecondTabItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MyOrder order;

    SecondTabItemClickListener(MyOrder order)
    {
        this.order = order;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l)
    {
        order.openOrderDetail(order.payList, i, order.payListView, order.typeNoPay);
    }
}
