/*
 * Moves the checked indicator among the emoji page checks as the emoji pager changes page.
 */
package com.obnolix.zhongchou.activity;

import android.support.v4.view.ViewPager;

class ProductPageChangeListener implements ViewPager.OnPageChangeListener {

	final ProductDetailsActivity activity;
	
	ProductPageChangeListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		// pendingIndex holds the checked page; on a change the new check is set, the old one
		// cleared and the new index recorded, so one check follows the current page.
		if (activity.pendingIndex != position) {
			activity.emojiChecks[position].setChecked(true);
			activity.emojiChecks[activity.pendingIndex].setChecked(false);
			activity.pendingIndex = position;
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
