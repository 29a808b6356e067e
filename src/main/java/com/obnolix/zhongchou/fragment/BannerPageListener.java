/*
 * Keeps the home banner dots in step with the banner pager, wrapping page positions onto the
 * advert list.
 */
package com.obnolix.zhongchou.fragment;

import android.support.v4.view.ViewPager;

/**
 * 轮播图翻页监听
 *
 */
class BannerPageListener implements ViewPager.OnPageChangeListener {

	final HomeFragment2 home;

	BannerPageListener(HomeFragment2 home) {
		this.home = home;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// For example, page 7 with 3 adverts selects dot 1; an empty advertList throws
		// ArithmeticException here.
		int i = position % this.home.advertList.size();
		 this.home.selectBannerPoint(i);
	}
}
