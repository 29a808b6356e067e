/*
 * Handles the cancel button of the receipt-confirmation dialog; it only logs an analytics event
 * and changes no order state.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ConfirmCancelClickListener implements View.OnClickListener {
    final ConfirmGoodsClickListener parent;

    ConfirmCancelClickListener(ConfirmGoodsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(parent.adapter.activity, "check3411");
    }
}
