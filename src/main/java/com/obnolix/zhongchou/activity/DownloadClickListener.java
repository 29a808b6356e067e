/*
 * Forwards a click on the download control to the image viewer activity's startDownload method.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {

    final ScaledImageSwitcherActivity activity;

    DownloadClickListener(ScaledImageSwitcherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startDownload();
    }
}
