package com.obnolix.zhongchou.activity;

import android.content.DialogInterface;

/**
 * Stops the recording activity's player whenever the dialog is dismissed, whichever button or
 * gesture closed it.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final InitiateProjectsMoreActivity activity;

    DialogDismissListener(InitiateProjectsMoreActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        activity.stopPlayer();
    }
}
