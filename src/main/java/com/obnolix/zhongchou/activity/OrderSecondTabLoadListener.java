/*
 * Delegates each pull-down refresh to MyOrder.loadSupport with sendListView, sendList and
 * typeWaitSend, the same call OrderStatusReceiver makes when a broadcast carries status "3".
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideListView;

//    下拉刷新时重新加载待发货订单列表
class OrderSecondTabLoadListener
    implements com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.OnRefreshListener<PtrSlideListView>
{

    final MyOrder order;

    OrderSecondTabLoadListener(MyOrder order)
    {
        this.order = order;
    }

    @Override
    public void onRefresh(PullToRefreshBase<PtrSlideListView> pullToRefreshBase)
    {
        order.loadSupport(order.sendListView, order.sendList, order.typeWaitSend);
    }
}
