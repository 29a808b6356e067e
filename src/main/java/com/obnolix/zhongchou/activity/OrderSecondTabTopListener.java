/*
 * Load-more handler for the send list: reaching the last row passes sendListView, sendList and
 * typeWaitSend to MyOrder.loadMoreSupport.
 */
package com.obnolix.zhongchou.activity;

//    列表滑动到底部时加载更多待发货订单
class OrderSecondTabTopListener
    implements com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.OnLastItemVisibleListener
{

    final MyOrder order;

    OrderSecondTabTopListener(MyOrder order)
    {
        this.order = order;
    }

    //                    滑动（上拉）到底部刷新可加载的订单
    @Override
    public void onLastItemVisible()
    {
        order.loadMoreSupport(order.sendListView, order.sendList, order.typeWaitSend);
    }
}
