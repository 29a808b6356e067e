/*
 * Opens OrderDetailsActivity for one supporter's order from the adapter's context. The extras are
 * role "0", the order id, the adapter's product id and the supporter's user id.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.activity.OrderDetailsActivity;
import com.obnolix.zhongchou.vo.SupportProjecter;

class SupporterClickListener implements View.OnClickListener {
    private final SupportProjecter supporter;
    final SupporterAdapter adapter;

    SupporterClickListener(SupporterAdapter adapter, SupportProjecter supporter) {
        this.adapter = adapter;
        this.supporter = supporter;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, OrderDetailsActivity.class);

        intent.putExtra("role", "0");
        intent.putExtra("OrderID", supporter.getOrderID());
        intent.putExtra("productID", adapter.productId);
        intent.putExtra("userID", supporter.getUserID());
        adapter.context.startActivity(intent);
    }
}
