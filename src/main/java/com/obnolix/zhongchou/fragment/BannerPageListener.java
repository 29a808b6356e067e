package com.obnolix.zhongchou.fragment;

import android.support.v4.view.ViewPager;

/**
 * 轮播图翻页监听
 *
 */
class BannerPageListener implements ViewPager.e {

	final HomeFragment2 home;

	BannerPageListener(HomeFragment2 home) {
		this.home = home;
	}

	@Override
	public void a_(int state) {
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {
	}

	@Override
	public void b_(int position) {
		// Wraps position onto advertList, e.g. 3 adverts and position 7 give 1; advertList must
		// not be empty.
		int i = position % this.home.advertList.size();
		 this.home.selectBannerPoint(i);
	}
}
