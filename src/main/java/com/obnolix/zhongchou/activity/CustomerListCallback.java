/*
 * Receives a page of customers and updates the pull-to-refresh customer list. Both outcomes end
 * the refresh and reset the mode to pulling from the start, and the load-more switch then depends
 * on a page size of 20. Success also refreshes the send button's visibility, while failure leaves
 * the existing rows untouched.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.Customer;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

import java.util.ArrayList;

class CustomerListCallback extends ApiCallback<ArrayList<Customer>> {
	
	final CustomerListActivity outer;

	CustomerListCallback(CustomerListActivity outer) {
        super();
        this.outer = outer;
    }

	@Override
    public void onSuccess(ArrayList<Customer> result, boolean processed) {
        this.outer.customerListView.onRefreshComplete();
        this.outer.customerListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (result != null && !result.isEmpty()) {
            // When hasMore is set the old rows are cleared before adding, so the result replaces
            // the list instead of extending it.
            if (this.outer.hasMore) {
                this.outer.customers.clear();
            }
            this.outer.customers.addAll(result);
            this.outer.customerAdapter.notifyDataSetChanged();
            // A page shorter than 20 is taken as the last one: 12 rows turn load-more off, 20 rows
            // turn it on.
            if (result.size() < 20) {
                this.outer.customerListView.setLoadAvailable(false);
            } else {
                this.outer.customerListView.setLoadAvailable(true);
            }
        } else if (result != null && result.size() == 0) {
            this.outer.customerListView.setLoadAvailable(false);
        }
        this.outer.updateSendButtonVisibility();
    }
	
	@Override
	public void onFailure(String errorCode, String errorString, Context context) {
		super.onFailure(errorCode, errorString, context);
		          
        this.outer.customerListView.onRefreshComplete();
        this.outer.customerListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // On failure the switch follows the rows already held: 15 turn load-more off, 40 turn it
        // on.
        if (this.outer.customers.size() < 20) {
            this.outer.customerListView.setLoadAvailable(false);
        } else {
            this.outer.customerListView.setLoadAvailable(true);
        }
	}
	
}
