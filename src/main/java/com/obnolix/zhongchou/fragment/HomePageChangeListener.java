package com.obnolix.zhongchou.fragment;

import android.support.v4.view.ViewPager;

/**
 * Forwards each newly selected pager page to HomeFragment.selectTab, so swiping restyles the tabs;
 * scroll progress and scroll-state changes are ignored.
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment host;

    HomePageChangeListener(HomeFragment host) {
        this.host = host;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        host.selectTab(position);
    }

}
