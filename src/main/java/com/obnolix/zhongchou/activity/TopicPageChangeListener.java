/*
 * Keeps the emoji tab buttons in step with the emoji pager: selecting a page checks its tab,
 * unchecks the old one and stores the new index.
 */
package com.obnolix.zhongchou.activity;

import android.support.v4.view.ViewPager;

class TopicPageChangeListener implements ViewPager.OnPageChangeListener {
	final TopicActivity activity;

	TopicPageChangeListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Reselecting the current page does nothing, so a tab is not unchecked right after being
		// checked.
		if (activity.emojiPageIndex != arg0) {
			activity.emojiTabs[arg0].setChecked(true);
			activity.emojiTabs[activity.emojiPageIndex].setChecked(false);
			activity.emojiPageIndex = arg0;
		}
	}
}
