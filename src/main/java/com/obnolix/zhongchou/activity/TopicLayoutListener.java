/*
 * Records the root layout's height as screenHeight on the first global layout, then unregisters
 * itself so later layouts, such as keyboard resizes, leave it unchanged.
 */
package com.obnolix.zhongchou.activity;

import android.view.ViewTreeObserver;

class TopicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final TopicActivity activity;

	TopicLayoutListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.screenHeight = activity.rootLayout.getHeight();
		activity.rootLayout.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
	}
}
