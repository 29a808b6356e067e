/*
 * Delegates each pull-down refresh to MyOrder.loadSupport with getListView, getList and
 * typeWaitGet, matching the reload OrderStatusReceiver makes for a "GetGoods" broadcast.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideListView;

//    下拉刷新时重新加载待收货订单列表
class OrderThirdTabLoadListener
    implements com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.OnRefreshListener<PtrSlideListView>
{

    final MyOrder order;

    OrderThirdTabLoadListener(MyOrder order)
    {
        this.order = order;
    }

    @Override
    public void onRefresh(PullToRefreshBase<PtrSlideListView> pullToRefreshBase)
    {
        order.loadSupport(order.getListView, order.getList, order.typeWaitGet);
    }
}
