/*
 * Keeps PreviewActivity in step with the pager. When a page is selected, it stores the new index
 * in the activity's position, rewrites the "n / total" title and refreshes the check box for that
 * photo; selecting index 2 of 8 shows "3 / 8".
 */
package com.obnolix.zhongchou.multialbum;

import android.support.v4.view.ViewPager;

class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    final PreviewActivity activity;

    PreviewPageChangeListener(final PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        activity.position = arg0;
        int totalPhotosSize = activity.allPhotos.size();
        activity.titleTv.setText(new StringBuilder().append(activity.position + 1).append(" / ").append(totalPhotosSize).toString());
        // Reads the path only after position is updated, so the check box reflects the newly shown
        // photo.
        String currentPath = activity.allPhotos.get(activity.position);
        activity.updateCheckBox(currentPath);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
