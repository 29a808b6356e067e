package com.obnolix.zhongchou.activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.obnolix.zhongchou.util.AppUtils;

/**
 * Learns the soft keyboard's height from the root layout: while neither panel is shown, the part
 * of the window the keyboard covers is kept as the panels' height once it is taller than a
 * third of the screen, and saved when it changes.
 */
class CommentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final CommentActivity activity;

	CommentLayoutListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		Rect visible = new Rect();
		activity.rootLayout.getWindowVisibleDisplayFrame(visible);
		int covered = activity.rootLayout.getRootView().getHeight() - visible.bottom;
		// Example: a root of 1920px with the visible frame ending at 1200px gives 720px.
		if (covered > AppUtils.getScreenHeight(activity) / 3 && covered != activity.mKeyBoardHeight) {
			activity.mKeyBoardHeight = covered;
			AppUtils.setSoftHeight(activity, covered);
		}
	}
}
