/*
 * Highlights the category indicator dot for the selected pager page and resets every other dot to
 * the normal drawable.
 */
package com.obnolix.zhongchou.fragment;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.obnolix.zhongchou.R;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {

	final HomeFragment2 home;

	IndicatorPageListener(HomeFragment2 home) {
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
		// Every dot is redrawn on each selection; a position at or beyond the dot count leaves all
		// dots normal.
		for (int i = 0; i < this.home.catePoints.length; i++) {
			ImageView point = this.home.catePoints[i];
			int resId;
			if (i == position)
				resId = R.drawable.banner_point_select;
			else
				resId = R.drawable.cate_point_normal;
			point.setImageResource(resId);
		}
	}
}
