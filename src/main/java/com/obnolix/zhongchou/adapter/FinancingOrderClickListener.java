/*
 * Handles the order-management tap in financing rows by passing it to an inner
 * ManagementClickListener, which picks appointment or order management from the project type.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class FinancingOrderClickListener implements View.OnClickListener {
    final ProjectListAdapter adapter;
    private final ManagementClickListener management;

    FinancingOrderClickListener(ProjectListAdapter adapter, String projectType, String projectId) {
        this.adapter = adapter;
        management = new ManagementClickListener(adapter, projectType, projectId);
    }

    @Override
    public void onClick(View arg0) {
        management.onClick(arg0);
    }
}
