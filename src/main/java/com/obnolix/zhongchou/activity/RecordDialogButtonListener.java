package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.Button;

import com.obnolix.zhongchou.R;

/**
 * Shared click handler for the record dialog's buttons. It tells them apart by their label text,
 * matched against string resources. Playback stops first on any click.
 */
class RecordDialogButtonListener implements View.OnClickListener {
    final InitiateProjectsMoreActivity activity;

    RecordDialogButtonListener(InitiateProjectsMoreActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.stopPlayer();
        String str = ((Button) view).getText().toString();
        if (str.equals(activity.getString(R.string.initiate_record_use))) {
            // The dialog stays open here. VoiceUploadCallback dismisses it after a successful
            // upload.
            activity.uploadVoice();
        } else if (str.equals(activity.getString(R.string.initiate_record_delete))) {
            // Deleting the recording removes the file from disk before closing. A label that
            // matches neither string only stops playback.
            if (activity.recordFile.exists()) {
                activity.recordFile.delete();
            }
            activity.recordDialog.dismiss();
        }
    }
}
