/*
 * Keeps the emoji page indicator checkboxes in step with the pager. Selecting a new page checks
 * its box, unchecks the previous one and records the page as current.
 */
package com.obnolix.zhongchou.activity;

import android.support.v4.view.ViewPager;

class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
    final SendPrivateMessageActivity activity;

    EmojiPageChangeListener(SendPrivateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int page) {

        // Reselecting the current page does nothing; otherwise the same box would be checked and
        // then unchecked at once.
        if (activity.currentPage != page) {
            activity.emojiCheckBoxes[page].setChecked(true);
            activity.emojiCheckBoxes[activity.currentPage].setChecked(false);
            activity.currentPage = page;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
