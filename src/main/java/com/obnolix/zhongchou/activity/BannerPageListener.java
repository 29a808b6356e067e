/*
 * Page listener for the category pager that highlights the dot of the selected page and updates
 * which pagers the side menu ignores.
 */
package com.obnolix.zhongchou.activity;

import android.support.v4.view.ViewPager;

import com.obnolix.zhongchou.R;

class BannerPageListener implements ViewPager.OnPageChangeListener {
	final NewTabsMainActivity activity;
	
	BannerPageListener(NewTabsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		// Only the dot whose index equals position gets the selected drawable; every other dot
		// gets the normal one.
		for (int i = 0; i < activity.catePoints.length; i++) {
			activity.catePoints[i]
					.setImageResource((i == position) ? R.drawable.banner_point_select
							: R.drawable.cate_point_normal);
		}
	
		// Page 0 resets the ignore list to just the gallery pager, while any later page adds the
		// category pager to whatever is already ignored.
		if (position == 0) {
			activity.resideMenu.clearIgnoredViewList();
			activity.resideMenu.addIgnoredView(activity.galleryPager);
		} else {
			activity.resideMenu.addIgnoredView(activity.catePager);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
}
