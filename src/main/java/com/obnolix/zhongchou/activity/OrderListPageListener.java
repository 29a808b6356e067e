/*
 * Keeps the order list's tabs in step with its ViewPager: when a page is selected, the activity
 * selects the tab at the same index. Scroll events are ignored.
 */
package com.obnolix.zhongchou.activity;

import android.support.v4.view.ViewPager;

class OrderListPageListener implements ViewPager.OnPageChangeListener {
    private final YSHOrderListActivity activity;

    OrderListPageListener(YSHOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
}
