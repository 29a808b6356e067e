/*
 * Shows a centered toast with the withdrawal-application notice when the apply-withdraw text of a
 * success row is tapped; nothing else happens on click.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.ToastUtil;

class ApplyWithdrawClickListener implements View.OnClickListener {
    final ProjectListAdapter adapter;

    ApplyWithdrawClickListener(ProjectListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View arg0) {
        ToastUtil.showCenteredToastRes(adapter.context, R.string.my_sponsor_apply_withdraw_notice);
    }
}
