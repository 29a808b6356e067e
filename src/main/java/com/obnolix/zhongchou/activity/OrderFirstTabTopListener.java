/*
 * Load-more handler for the unpaid list: reaching the last row passes payListView, payList and
 * typeNoPay to MyOrder.loadMoreSupport.
 */
package com.obnolix.zhongchou.activity;

//    列表滑动到底部时加载更多未付款订单
class OrderFirstTabTopListener
    implements com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.OnLastItemVisibleListener
{

    final MyOrder order;

    OrderFirstTabTopListener(MyOrder order)
    {
        this.order = order;
    }

    //                    滑动（上拉）到底部刷新可加载的订单
    @Override
    public void onLastItemVisible()
    {
        order.loadMoreSupport(order.payListView, order.payList, order.typeNoPay);
    }
}
