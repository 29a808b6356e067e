/*
 * Item click handler for the getList tab: forwards the tapped position with getList, getListView
 * and typeWaitGet to MyOrder.openOrderDetail.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

class FourthTabItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MyOrder order;

    FourthTabItemClickListener(MyOrder order)
    {
        this.order = order;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l)
    {
        order.openOrderDetail(order.getList, i, order.getListView, order.typeWaitGet);
    }
}
