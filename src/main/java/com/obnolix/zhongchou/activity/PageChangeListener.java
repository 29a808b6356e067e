/*
 * Keeps the image viewer in step with the pager: on each page selection it maps the adapter
 * position to a real image index and updates the indicator points, description and download
 * button.
 */
package com.obnolix.zhongchou.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ScaledImageSwitcherActivity activity;

    PageChangeListener(ScaledImageSwitcherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        position = activity.imageAdapter.getRealPosition(position);
        activity.currentPosition = position;
        activity.updatePoints(position);
        // Only one delayed scroll task is pending at a time: the previous one is removed before a
        // new one is scheduled 300 ms after selection.
        if (null != activity.scrollRunnable) {
            activity.getHandler().removeCallbacks(activity.scrollRunnable);
        }
        activity.getHandler().postDelayed(
                activity.scrollRunnable = activity.new ScrollToPageRunnable(position), 300);
        activity.updateDescription(position);
        activity.updateDownloadButton(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
