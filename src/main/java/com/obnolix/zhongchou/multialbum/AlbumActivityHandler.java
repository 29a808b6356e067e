package com.obnolix.zhongchou.multialbum;

import android.os.Handler;
import android.os.Message;

/**
 * Builds the photo grid when LoadPhotosTask reports (message 1) that the photos are read.
 */
class AlbumActivityHandler extends Handler {
    final AlbumActivity activity;

    AlbumActivityHandler(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.setupAdapter();
        }
    }
}
