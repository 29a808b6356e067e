/*
 * Runs on the UI thread after DownloadThread fails to save an image and shows the save-failed
 * toast.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.R;

class SaveFailRunnable implements Runnable {

    final DownloadThread thread;

    SaveFailRunnable(DownloadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.activity.showToast(thread.activity.getString(R.string.image_save_fail));
    }
}
