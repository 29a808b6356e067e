/*
 * Opens the customer list for the captured project id when the customer-management text of a
 * financing row is tapped.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class FinancingCustomerClickListener implements View.OnClickListener {
    private final String projectId;
    final ProjectListAdapter adapter;

    FinancingCustomerClickListener(ProjectListAdapter adapter, String pid) {
        this.adapter = adapter;
        this.projectId = pid;
    }

    @Override
    public void onClick(View arg0) {
        adapter.openCustomerList(projectId);
    }
}
