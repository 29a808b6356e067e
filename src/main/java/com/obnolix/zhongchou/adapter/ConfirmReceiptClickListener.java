/*
 * Handles the confirm button of the receipt dialog. After logging an event, it asks the adapter's
 * activity to confirm receipt, passing the order ID, the adapter's shared order list and the row
 * position.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.ProjectList;
import com.umeng.analytics.MobclickAgent;

class ConfirmReceiptClickListener implements View.OnClickListener {
    final ConfirmGoodsClickListener parent;
    private final ProjectList projectList;
    private final int position;

    ConfirmReceiptClickListener(ConfirmGoodsClickListener parent, ProjectList projectList, int position) {
        this.parent = parent;
        this.projectList = projectList;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(parent.adapter.activity, "check3410");
        // The position was captured when the row was bound, and it is passed together with the
        // same list object the adapter reads from.
        parent.adapter.activity.confirmReceipt(projectList.getOrder().getOrderID(),
                parent.adapter.projectLists, position);
    }
}
