/*
 * Opens the customer list for the captured project id when the customer-management text of a
 * success row is tapped.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class SuccessCustomerClickListener implements View.OnClickListener {
    private final String projectId;
    final ProjectListAdapter adapter;

    SuccessCustomerClickListener(ProjectListAdapter adapter, String pid) {
        this.adapter = adapter;
        this.projectId = pid;
    }

    @Override
    public void onClick(View arg0) {
        adapter.openCustomerList(projectId);
    }
}
