package com.obnolix.zhongchou.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import com.obnolix.zhongchou.R;

/**
 * Once the title bar's background is laid out, gives it the height of the title bar itself, so
 * the background that fades in while the deal scrolls covers exactly the bar. Runs once.
 */
class DetailTitleBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private final YSHDetailActivity activity;

	DetailTitleBarLayoutListener(YSHDetailActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		activity.titleBarBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		View titleBar = activity.findViewById(R.id.titlebar);
		if (titleBar != null && titleBar.getHeight() > 0
				&& activity.titleBarBg.getHeight() != titleBar.getHeight()) {
			activity.titleBarBg.getLayoutParams().height = titleBar.getHeight();
			activity.titleBarBg.requestLayout();
		}
	}
}
