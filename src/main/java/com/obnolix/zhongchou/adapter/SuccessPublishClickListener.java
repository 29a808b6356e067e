/*
 * Forwards the project id to the adapter's customer listener when a success row's publish-state
 * text is tapped; ignored while the listener is null.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class SuccessPublishClickListener implements View.OnClickListener {
    private final String projectId;
    final ProjectListAdapter adapter;

    SuccessPublishClickListener(ProjectListAdapter adapter, String pid) {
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
