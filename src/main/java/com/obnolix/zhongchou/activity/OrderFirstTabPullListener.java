/*
 * Pull-down refresh handler that reloads the all-orders list by passing allListView, allList and
 * typeAll to MyOrder.loadSupport; OrderTopRefreshListener pages the same list.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideListView;

//    用于下拉刷新订单数据
class OrderFirstTabPullListener
    implements com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.OnRefreshListener<PtrSlideListView>
{

    final MyOrder order;

    OrderFirstTabPullListener(MyOrder order)
    {
        this.order = order;
    }

    @Override
    public void onRefresh(PullToRefreshBase<PtrSlideListView> refreshView)
    {
        order.loadSupport(order.allListView, order.allList, order.typeAll);
    }
}
