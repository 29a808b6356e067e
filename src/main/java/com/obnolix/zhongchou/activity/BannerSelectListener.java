/*
 * Page listener for the gallery pager that maps the raw page position back to a gallery item and
 * highlights that item's dot.
 */
package com.obnolix.zhongchou.activity;

import android.support.v4.view.ViewPager;

class BannerSelectListener implements ViewPager.OnPageChangeListener {
	final NewTabsMainActivity activity;
	
	BannerSelectListener(NewTabsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		// The pager may report positions past the list size; with 3 items, page 7 selects dot 1.
		// The list must be non-empty, or the modulo by zero throws.
		position = position % activity.galleryList.size();
		activity.selectBannerDot(position);
	}
	
	@Override
	public void onPageScrolled(int position,
			float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
