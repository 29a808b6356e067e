package com.obnolix.zhongchou.widget;

import android.support.v4.view.ViewPager;

/**
 * Moves the checked emoji tab to the page shown in the emoji pager.
 */
class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {

	final EmojiView view;

	EmojiPageChangeListener(EmojiView view) {
		this.view = view;
	}

	@Override
	public void onPageSelected(int page) {
		if (view.pageIndex != page) {
			view.emojiTabs[page].setChecked(true);
			view.emojiTabs[view.pageIndex].setChecked(false);
			view.pageIndex = page;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
