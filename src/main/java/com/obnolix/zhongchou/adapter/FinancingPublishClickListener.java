/*
 * Passes the project id to the adapter's customer listener when a financing row's publish-state
 * text is tapped, and does nothing while no listener is set.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class FinancingPublishClickListener implements View.OnClickListener {
    private final String projectId;
    final ProjectListAdapter adapter;

    FinancingPublishClickListener(ProjectListAdapter adapter, String pid) {
        this.adapter = adapter;
        this.projectId = pid;
    }

    @Override
    public void onClick(View arg0) {
        if (adapter.customerListener != null) {
            adapter.customerListener.onCustomerListClick(projectId);
        }
    }
}
