/*
 * Finishes an order deletion started by OrderDeleteClickListener: it closes the loading dialog,
 * logs an analytics event, and on a non-null reply lets MyOrder remove the order using the
 * position, refresh flag and id captured at click time.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

class OrderDeleteCallback extends ApiCallback<List<String>>
    {

        final OrderDeleteClickListener listener;
        private final int position;
        private final boolean refresh;
        private final String orderId;

        OrderDeleteCallback(OrderDeleteClickListener listener, int position, boolean refresh, String orderId)
        {
            super();
            this.listener = listener;
            this.position = position;
            this.refresh = refresh;
            this.orderId = orderId;
        }

        @Override
        public void onSuccess(List<String> result, boolean fromNet)
        {
            // The dialog is closed and the event sent on every success, even a null reply, which
            // leaves the list unchanged.
            LoadingDialogUtil.dismissLoadingSafely();
            MobclickAgent.onEvent(listener.order, "myorder_dele");
            if(result != null)
                listener.order.onOrderDeleted(position, refresh, orderId);
        }
    }
