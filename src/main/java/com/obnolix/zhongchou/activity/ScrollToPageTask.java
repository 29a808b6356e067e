/*
 * Tells the image adapter to stop loading the image at its current position when run.
 */
package com.obnolix.zhongchou.activity;

class ScrollToPageTask implements Runnable {

    final ScaledImageSwitcherActivity activity;

    ScrollToPageTask(ScaledImageSwitcherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.imageAdapter.stopImageLoading(activity.imageAdapter.getCurrentPosition());
    }
}
