package com.obnolix.zhongchou.multialbum;

import android.os.Handler;
import android.os.Message;

/**
 * Builds the album list when LoadAlbumsTask reports (message 1) that the albums are read.
 */
class AlbumsChooserHandler extends Handler {
    final AlbumsChooserActivity activity;

    AlbumsChooserHandler(AlbumsChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.setupAdapter();
        }
    }
}
