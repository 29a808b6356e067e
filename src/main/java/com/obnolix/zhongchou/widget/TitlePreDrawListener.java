package com.obnolix.zhongchou.widget;

import android.view.ViewTreeObserver;

/**
 * One-shot: on the first pre-draw the title is split over the two lines, the listener removes
 * itself and the frame is cancelled so the split text is drawn next.
 */
class TitlePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final TitleDetailTextView view;

	TitlePreDrawListener(TitleDetailTextView view) {
		this.view = view;
	}

	@Override
	public boolean onPreDraw() {
		view.getViewTreeObserver().removeOnPreDrawListener(this);
		view.splitLines(view.content);
		return false;
	}
}
