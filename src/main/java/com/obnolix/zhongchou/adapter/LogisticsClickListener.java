/*
 * Opens the logistics screen for the order captured at bind time by passing its ID to the adapter,
 * which ignores blank IDs.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.ProjectList;

class LogisticsClickListener implements View.OnClickListener {

    final MyOrderAdapter adapter;
    private final ProjectList projectList;

    LogisticsClickListener(MyOrderAdapter adapter, ProjectList projectList) {
        this.adapter = adapter;
        this.projectList = projectList;
    }

    @Override
    public void onClick(View v) {
        adapter.openLogistics(projectList.getOrder().getOrderID());
    }
}
