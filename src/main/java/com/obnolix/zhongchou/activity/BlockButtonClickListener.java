/*
 * Handles taps on the private-message screen's block button. If the other user is not blocked yet,
 * it logs an analytics event and asks for confirmation in a standard dialog, whose OK button runs
 * BlockConfirmClickListener. If the user is already blocked, it logs a different event and calls
 * blockUser() at once, with no dialog.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.umeng.analytics.MobclickAgent;

class BlockButtonClickListener implements View.OnClickListener {
    final PrivateMessageInitCallback owner;

    BlockButtonClickListener(PrivateMessageInitCallback callback) {
        owner = callback;
    }

    @Override
    public void onClick(View v) {
        // prevented is set by PrivateMessageInitCallback and flipped by BlockStateCallback after
        // each successful request, so each tap reads the current state.
        if (!owner.activity.prevented) {
            MobclickAgent.onEvent(owner.activity, "check3416");
            LoadingDialogUtil.showStandardDialog(
                    owner.activity,
                    owner.activity.getString(R.string.prevent_info),
                    "",
                    owner.activity.getString(R.string.btn_str_ok),
                    owner.activity.getString(R.string.btn_str_cancel),
                    new BlockConfirmClickListener(this),
                    null);
        } else {
            MobclickAgent.onEvent(owner.activity, "check3417");
            owner.activity.blockUser();
        }
    }
}
