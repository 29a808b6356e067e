/*
 * Handles the confirm-goods text of an order row. It logs an analytics event, then opens a
 * standard dialog whose confirm and cancel buttons get ConfirmReceiptClickListener and
 * ConfirmCancelClickListener. The adapter field is package-visible so that both dialog listeners
 * can reach the activity and the shared order list through this object.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.ProjectList;
import com.umeng.analytics.MobclickAgent;

class ConfirmGoodsClickListener implements View.OnClickListener {

    final MyOrderAdapter adapter;
    private final ProjectList projectList;
    private final int position;

    ConfirmGoodsClickListener(MyOrderAdapter adapter, ProjectList projectList, int position) {
        this.adapter = adapter;
        this.projectList = projectList;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(adapter.activity, "check3407");
        LoadingDialogUtil.showStandardDialog(adapter.activity,
                adapter.activity.getResources().getString(R.string.sure_getgoods), "", "", "",
                new ConfirmReceiptClickListener(this, projectList, position), new ConfirmCancelClickListener(this));
    }
}
