/*
 * Item click handler for the send list: forwards the tapped position with sendList, sendListView
 * and typeWaitSend to MyOrder.openOrderDetail.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

class ThirdTabItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final MyOrder order;

    ThirdTabItemClickListener(MyOrder order)
    {
        this.order = order;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l)
    {
        order.openOrderDetail(order.sendList, i, order.sendListView, order.typeWaitSend);
    }
}
