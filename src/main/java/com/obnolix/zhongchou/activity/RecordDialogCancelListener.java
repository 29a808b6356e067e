package com.obnolix.zhongchou.activity;

import android.view.View;

/**
 * Closes the record dialog, stopping any voice playback first.
 */
class RecordDialogCancelListener implements View.OnClickListener {
    final InitiateProjectsMoreActivity activity;

    RecordDialogCancelListener(InitiateProjectsMoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.stopPlayer();
        activity.recordDialog.dismiss();
    }
}
