/*
 * Receives the scroll view's fade value, stores it in the activity's titleBarAlpha and applies it
 * as the alpha of the title bar background.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.view.CustomerScrollView;

class DetailScrollAlphaListener implements CustomerScrollView.GradualChangeListener {
	private final YSHDetailActivity activity;

	DetailScrollAlphaListener(YSHDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGradualChange(float alpha) {
		activity.titleBarAlpha = alpha;
		activity.titleBarBg.setAlpha(alpha);
	}
}
