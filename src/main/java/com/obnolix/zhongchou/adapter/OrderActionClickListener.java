/*
 * Handles the slide-out delete control of an order row. It asks the adapter's activity to show a
 * delete dialog for the captured order ID and position under the adapter's current order type.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.ProjectList;

class OrderActionClickListener implements View.OnClickListener {
    final MyOrderAdapter adapter;
    private final ProjectList projectList;
    private final int position;

    OrderActionClickListener(MyOrderAdapter adapter, ProjectList projectList, int position) {
        this.adapter = adapter;
        this.projectList = projectList;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Orders with status "2" pass false as the last dialog argument; every other status passes
        // true.
        if (projectList.getOrder().getOrderStatus().equals("2"))
            adapter.activity.showDeleteDialog(projectList.getOrder()
                    .getOrderID(), position, adapter.orderType, false);
        else
            adapter.activity.showDeleteDialog(
                    projectList.getOrder().getOrderID(), position, adapter.orderType,
                    true);
    }
}
