/*
 * Scrolls the photo grid's container to the grid's full measured width, bringing the right end
 * into view; it reads the measured width, so it only works after the grid has been laid out.
 */
package com.obnolix.zhongchou.activity;

class NewDynamicScrollRunnable implements Runnable {
    final NewDynamicActivity activity;

    NewDynamicScrollRunnable(NewDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.photoGridScroll.scrollTo(activity.photoGrid.getMeasuredWidth(), 0);
    }
}
