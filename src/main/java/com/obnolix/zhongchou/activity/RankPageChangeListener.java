/*
 * Keeps RankListActivity's currentTab equal to the selected pager page and refreshes the tabs.
 * Only page selection is handled.
 */
package com.obnolix.zhongchou.activity;

import android.support.v4.view.ViewPager;

class RankPageChangeListener implements ViewPager.OnPageChangeListener {
    final RankListActivity activity;

    RankPageChangeListener(RankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        // The field is set before updateTabs so the refresh shows the new page.
        activity.currentTab = i;
        activity.updateTabs();
    }
}
