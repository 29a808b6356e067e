/*
 * Click handler that deletes one order: it shows a loading dialog on MyOrder and posts the order
 * id to "order/delete", handing the row position and refresh flag on to OrderDeleteCallback.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RequestVo;

import java.util.HashMap;

class OrderDeleteClickListener
    implements android.view.View.OnClickListener
{

    final MyOrder order;
    private final String orderId;
    private final int position;
    private final boolean refresh;

    OrderDeleteClickListener(MyOrder order, String orderId, int position, boolean refresh)
    {
        this.order = order;
        this.orderId = orderId;
        this.position = position;
        this.refresh = refresh;
    }

    @Override
    public void onClick(View view)
    {
        // OrderDeleteCallback closes this loading dialog when the request succeeds.
        LoadingDialogUtil.showLoading(order);
        RequestVo request = new RequestVo();
        request.requestUrl = "order/delete";
        // The request context is the order screen's activity field, while the loading dialog is
        // tied to MyOrder itself.
        request.context = order.activity;
        request.requestDataMap = new HashMap<>();
        request.requestDataMap.put("orderID", orderId);
        NetRequest.submitTask(request, new OrderDeleteCallback(this, position, refresh, orderId), "post");
    }
}
