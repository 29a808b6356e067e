/*
 * Routes a tap on the management text to appointment management when the project type is exactly
 * "1", and to order management for any other value, null included.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class ManagementClickListener implements View.OnClickListener {
    final ProjectListAdapter adapter;
    private final String projectType;
    private final String projectId;

    ManagementClickListener(ProjectListAdapter adapter, String projectType, String projectId) {
        this.adapter = adapter;
        this.projectType = projectType;
        this.projectId = projectId;
    }

    @Override
    public void onClick(View arg0) {
        if ("1".equals(projectType)) {
            adapter.openAppointmentManagement(projectId);
        } else {
            adapter.openOrderManagement(projectId);
        }
    }
}
