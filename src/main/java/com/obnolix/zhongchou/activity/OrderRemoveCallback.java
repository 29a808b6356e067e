/*
 * On a successful reply, removes the row at the given position from the given list, then updates
 * the third tab's badge and getAdapter, or shows an empty state once the list is empty.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.EmptyStateAdapter;

import java.util.ArrayList;

class OrderRemoveCallback extends ApiCallback<Object>
    {

        final MyOrder order;
        private final ArrayList list;
        private final int position;

        OrderRemoveCallback(MyOrder order, ArrayList list, int position)
        {
            super();
            this.order = order;
            this.list = list;
            this.position = position;
        }

        @Override
        public void onSuccess(Object result, boolean fromNet)
        {
            // position must still index the intended row when the reply arrives; remove(int)
            // throws if it is out of range.
            list.remove(position);
            if(list.size() > 0)
            {
                // The badge shows the remaining size: 5 rows minus one gives "4", and
                // setBadgeMargin receives that same size.
                order.countText3.setText((new StringBuilder(String.valueOf(list.size()))).toString());
                order.setBadgeMargin(order.tabLayout3, list.size());
                order.getAdapter.notifyDataSetChanged();
            } else
            {
                // INVISIBLE, so the tab keeps its space. An empty list swaps in the "13"
                // empty-state adapter.
                order.tabLayout3.setVisibility(View.INVISIBLE);
                order.getListView.setAdapter(new EmptyStateAdapter(order, "13"));
            }
        }
    }
