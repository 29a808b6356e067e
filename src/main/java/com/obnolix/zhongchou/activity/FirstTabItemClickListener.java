/*
 * Item click handler for the all-orders list: forwards the tapped position with allList,
 * allListView and typeAll to MyOrder.openOrderDetail.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

class FirstTabItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MyOrder order;

    FirstTabItemClickListener(MyOrder order)
    {
        this.order = order;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l)
    {
        order.openOrderDetail(order.allList, i, order.allListView, order.typeAll);
    }
}
