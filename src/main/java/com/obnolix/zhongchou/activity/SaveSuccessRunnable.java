/*
 * Posted to the UI thread by DownloadThread after a successful save; the toast is built from two
 * string resources around the saved file name, such as IMG_42.jpg.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.R;

class SaveSuccessRunnable implements Runnable {

    final DownloadThread thread;
    private final String fileName;

    SaveSuccessRunnable(DownloadThread thread, String fileName) {
        this.thread = thread;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        thread.activity.showToast(thread.activity.getString(R.string.image) + fileName
                + thread.activity.getString(R.string.already_save));
    }
}
