/*
 * Handles a click on a customer row: nothing happens when the customer's user ID equals the
 * adapter's current user ID, otherwise the adapter opens that customer's supporter info.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.Customer;

class CustomerClickListener implements View.OnClickListener {
    private final Customer customer;
    final CustomerListAdapter adapter;

    CustomerClickListener(CustomerListAdapter adapter, Customer customer) {
        this.adapter = adapter;
        this.customer = customer;
    }

    @Override
    public void onClick(View v) {
        if (adapter.currentUserId != null && adapter.currentUserId.equals(customer.getUserID())){
            return;
        }
        adapter.openSupporterInfo(customer);
    }
}
