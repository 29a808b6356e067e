/*
 * Load-more handler for the get list: reaching the last row passes getListView, getList and
 * typeWaitGet to MyOrder.loadMoreSupport.
 */
package com.obnolix.zhongchou.activity;

//    列表滑动到底部时加载更多待收货订单
class OrderThirdTabTopListener
    implements com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.OnLastItemVisibleListener
{

    final MyOrder order;

    OrderThirdTabTopListener(MyOrder order)
    {
        this.order = order;
    }

    //                    滑动（上拉）到底部刷新可加载的订单
    @Override
    public void onLastItemVisible()
    {
        order.loadMoreSupport(order.getListView, order.getList, order.typeWaitGet);
    }
}
