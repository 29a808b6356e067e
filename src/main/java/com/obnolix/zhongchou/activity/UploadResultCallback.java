package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.util.LoadingDialogUtil;

class UploadResultCallback implements LoadingDialogUtil.ConfirmCallback {
    final InitiateProjectsPreViewActivity activity;

    UploadResultCallback(InitiateProjectsPreViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Both outcomes close giveUpDialog; only success clears userConfig, then calls
     * openUserRelation.
     */
    @Override
    public void onUploadSuccess(int i) {
        activity.giveUpDialog.dismiss();
        activity.userConfig.clear();
        activity.openUserRelation();
    }

    @Override
    public void onUploadFailure(int i) {
        activity.giveUpDialog.dismiss();
    }
}
