/*
 * Click handler for a row's message button: it asks the adapter to open a private message to the
 * customer unless the customer's is_self value is "1".
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.Customer;

class MessageClickListener implements View.OnClickListener {
    final CustomerListAdapter owner;
    private final Customer customer;

    MessageClickListener(CustomerListAdapter owner, Customer customer) {
        this.owner = owner;
        this.customer = customer;
    }

    @Override
    public void onClick(View v) {
        if (!"1".equals(customer.getIs_self()))
            owner.sendPrivateMessage(customer.getUserID(), customer.getName());

    }
}
