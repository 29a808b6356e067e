/*
 * Sets the container's bottomEnabled flag only while the top view is scrolled to its start and the
 * container sits at position 1. It returns false so the view still scrolls.
 */
package com.obnolix.zhongchou.view;

import android.view.MotionEvent;
import android.view.View;

class TopTouchListener implements View.OnTouchListener {
	final ScrollViewContainer owner;

	TopTouchListener(ScrollViewContainer scrollViewContainer) {
		this.owner = scrollViewContainer;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getScrollY() == 0 && this.owner.position == 1) {
			this.owner.bottomEnabled = true;
		} else {
			this.owner.bottomEnabled = false;
		}
		return false;
	}
}
