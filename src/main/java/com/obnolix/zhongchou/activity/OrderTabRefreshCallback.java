/*
 * Appends a further page of orders to a MyOrder tab's list after load-more and notifies the tab's
 * existing adapter chosen by tabKey; any key other than typeNoPay, typeWaitSend and typeWaitGet
 * selects the all-orders adapter. It relies on OrderTabLoadCallback having created that adapter on
 * an earlier load. An empty or missing page only switches load-more off and leaves the rows in
 * place.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.Support;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PullToRefreshSlideListView;

import java.util.ArrayList;

class OrderTabRefreshCallback extends ApiCallback<Support>
    {

        final MyOrder order;
        private final PullToRefreshSlideListView listView;
        private final ArrayList list;
        private final String tabKey;

        OrderTabRefreshCallback(MyOrder order, PullToRefreshSlideListView listView, ArrayList list, String tabKey)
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
            listView.setMode(com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.Mode.PULL_FROM_START);
            listView.onRefreshComplete();
            if(list != null && support != null && support.getProjectList() != null && support.getProjectList().size() > 0)
            {
                // Rows are added, never cleared, so a page of 10 on top of 20 held gives 30 rows
                // in the same adapter.
                list.addAll(support.getProjectList());
                if(tabKey.equals(order.typeNoPay))
                    order.payAdapter.notifyDataSetChanged();
                else
                if(tabKey.equals(order.typeWaitSend))
                    order.sendAdapter.notifyDataSetChanged();
                else
                if(tabKey.equals(order.typeWaitGet))
                    order.getAdapter.notifyDataSetChanged();
                else
                    order.allAdapter.notifyDataSetChanged();
                // A short page marks the end: 4 new rows turns load-more off even if the list now
                // holds 24.
                if(support.getProjectList().size() < 10)
                    listView.setLoadAvailable(false);
                else
                    listView.setLoadAvailable(true);
                return;
            } else
            {
                listView.setLoadAvailable(false);
                return;
            }
        }

        @Override
        public void onFailure(String errorCode, String errorMessage, Context context)
        {
            // Unlike OrderTabLoadCallback, failure here skips the base ApiCallback handling and
            // only resets the list view.
            listView.onRefreshComplete();
            listView.setMode(com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.Mode.PULL_FROM_START);
            boolean loadAvailable;
            if(list != null && list.size() >= 10)
                loadAvailable = true;
            else
                loadAvailable = false;
            listView.setLoadAvailable(loadAvailable);
        }
    }
