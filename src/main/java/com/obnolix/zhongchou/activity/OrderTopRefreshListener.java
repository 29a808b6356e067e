/*
 * Load-more handler for the all-orders list: when the last row becomes visible it passes
 * allListView, allList and typeAll to MyOrder.loadMoreSupport.
 */
package com.obnolix.zhongchou.activity;

class OrderTopRefreshListener
    implements com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.OnLastItemVisibleListener
{

    final MyOrder order;

    OrderTopRefreshListener(MyOrder order)
    {
        this.order = order;
    }

    //                    滑动（上拉）到底部刷新可加载的订单
    @Override
    public void onLastItemVisible()
    {
        order.loadMoreSupport(order.allListView, order.allList, order.typeAll);
    }
}
