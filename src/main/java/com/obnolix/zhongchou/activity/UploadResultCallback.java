package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.util.LoadingDialogUtil;

/**
 * Answers the give-up dialog on the preview screen. Confirming closes it, clears the saved user
 * config and opens the user's related project. Cancelling only closes the dialog. The choice value
 * is not used.
 */
class UploadResultCallback implements LoadingDialogUtil.ConfirmCallback {
    final InitiateProjectsPreViewActivity activity;

    UploadResultCallback(InitiateProjectsPreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int choice) {
        activity.giveUpDialog.dismiss();
        activity.userConfig.clear();
        activity.openUserRelationProject();
    }

    @Override
    public void onCancel(int choice) {
        activity.giveUpDialog.dismiss();
    }
}
