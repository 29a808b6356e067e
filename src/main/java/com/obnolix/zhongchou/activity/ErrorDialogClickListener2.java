/*
 * Button handler for the playback error dialog. It stops the video view of the activity reached
 * through the error listener, then closes that activity.
 */
package com.obnolix.zhongchou.activity;

import android.content.DialogInterface;

class ErrorDialogClickListener2 implements DialogInterface.OnClickListener {
    private final VideoPlayerErrorListener owner;

    ErrorDialogClickListener2(VideoPlayerErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.videoView.stopPlayback();
        owner.activity.finish();
    }
}
