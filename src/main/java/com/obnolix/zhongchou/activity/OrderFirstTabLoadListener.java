/*
 * Delegates each pull-down refresh to MyOrder.loadSupport with payListView, payList and typeNoPay,
 * the same arguments OrderStatusReceiver uses when it reloads this list.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideListView;

//    下拉刷新时重新加载未付款订单列表
class OrderFirstTabLoadListener
    implements com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.OnRefreshListener<PtrSlideListView>
{

    final MyOrder order;

    OrderFirstTabLoadListener(MyOrder order)
    {
        this.order = order;
    }

    @Override
    public void onRefresh(PullToRefreshBase<PtrSlideListView> pullToRefreshBase)
    {
        order.loadSupport(order.payListView, order.payList, order.typeNoPay);
    }
}
