/*
 * Applies the first page of a MyOrder tab reload, chosen by tabKey, to that tab's list and
 * pull-to-refresh list view. A non-empty reply replaces the list contents, installs or notifies
 * the tab's MyOrderAdapter and marks the tab loaded. Any tabKey other than typeNoPay, typeWaitSend
 * and typeWaitGet is treated as the all-orders tab. An empty or missing reply clears the list and
 * shows an EmptyStateAdapter, and OrderTabRefreshCallback appends later pages to the same lists
 * and adapters.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.EmptyStateAdapter;
import com.obnolix.zhongchou.adapter.MyOrderAdapter;
import com.obnolix.zhongchou.vo.Support;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PullToRefreshSlideListView;

import java.util.ArrayList;

class OrderTabLoadCallback extends ApiCallback<Support>
    {

        final MyOrder order;
        private final PullToRefreshSlideListView listView;
        private final ArrayList list;
        /**
         * tabKey decides which MyOrder adapter and loaded flag this reply updates.
         */
        private final String tabKey;

        OrderTabLoadCallback(MyOrder order, PullToRefreshSlideListView listView, ArrayList list, String tabKey)
        {
            super();
            this.order = order;
            this.listView = listView;
            this.list = list;
            this.tabKey = tabKey;
        }

        @Override
        public void onSuccess(Support support, boolean fromNet)
        {
            listView.onRefreshComplete();
            // The empty branch clears list without a null check, so list must be non-null for this
            // callback.
            if(list != null && support != null && support.getProjectList() != null && support.getProjectList().size() > 0)
            {
                list.clear();
                list.addAll(support.getProjectList());
                // The unpaid, get and all-orders tabs receive a new adapter on every reload. The
                // send tab builds its adapter once and afterwards only notifies it, because that
                // adapter was built around the list passed in the first time.
                if(tabKey.equals(order.typeNoPay))
                {
                    order.payLoaded = true;
                    order.payAdapter = new MyOrderAdapter(order, list, listView, order.typeNoPay, order.isSelf);
                    listView.setAdapter(order.payAdapter);
                } else
                if(tabKey.equals(order.typeWaitSend))
                {
                    if(order.sendAdapter == null)
                    {
                        order.sendAdapter = new MyOrderAdapter(order, list, listView, order.typeWaitSend, order.isSelf);
                        listView.setAdapter(order.sendAdapter);
                    } else
                    {
                        order.sendAdapter.notifyDataSetChanged();
                    }
                    order.sendLoaded = true;
                } else
                if(tabKey.equals(order.typeWaitGet))
                {
                    order.getAdapter = new MyOrderAdapter(order, list, listView, order.typeWaitGet, order.isSelf);
                    listView.setAdapter(order.getAdapter);
                    order.getLoaded = true;
                } else
                {
                    order.allAdapter = new MyOrderAdapter(order, list, listView, tabKey, order.isSelf);
                    listView.setAdapter(order.allAdapter);
                    order.allLoaded = true;
                }
                // Fewer than 10 rows ends load-more: 6 rows turns it off, 10 leaves it on.
                if(support.getProjectList().size() < 10)
                    listView.setLoadAvailable(false);
                else
                    listView.setLoadAvailable(true);
                listView.setMode(com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.Mode.PULL_FROM_START);
                listView.onRefreshComplete();
                return;
            } else
            {
                listView.onRefreshComplete();
                listView.setLoadAvailable(false);
                listView.setMode(com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.Mode.PULL_FROM_START);
                list.clear();
                if(order.isSelf)
                {
                    // When isSelf is true the empty-state key is "1" followed by tabKey, so a key
                    // "2" would give "12"; otherwise the key is "14".
                    listView.setAdapter(new EmptyStateAdapter(order, (new StringBuilder("1")).append(tabKey).toString()));
                    return;
                } else
                {
                    listView.setAdapter(new EmptyStateAdapter(order, "14"));
                    return;
                }
            }
        }

        @Override
        public void onFailure(String errorCode, String errorMessage, Context context)
        {
            listView.onRefreshComplete();
            listView.setMode(com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.Mode.PULL_FROM_START);
            boolean loadAvailable;
            // Paging stays on only when the list already holds at least 10 rows: 12 held keeps it
            // on, and a null list turns it off.
            if(list != null && list.size() >= 10)
                loadAvailable = true;
            else
                loadAvailable = false;
            listView.setLoadAvailable(loadAvailable);
            // The base failure handling runs only after the list view has been reset.
            super.onFailure(errorCode, errorMessage, context);
        }
    }
