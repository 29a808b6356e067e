/*
 * Sets the container's topEnabled flag while its bottom ScrollView is scrolled to its very end and
 * the container sits at position 0. It returns false so the ScrollView still scrolls.
 */
package com.obnolix.zhongchou.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class BottomTouchListener implements View.OnTouchListener {
	final ScrollViewContainer owner;

	BottomTouchListener(ScrollViewContainer scrollViewContainer) {
		this.owner = scrollViewContainer;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ScrollView sc = (ScrollView) v;
		// The end is reached when scrollY equals content height minus viewport height, e.g. 1500 -
		// 600 = 900.
		if ((sc.getScrollY() == sc.getChildAt(0).getMeasuredHeight()
				- sc.getMeasuredHeight())
				&& this.owner.position == 0) {
			this.owner.topEnabled = true;
		} else {
			this.owner.topEnabled = false;
		}
		return false;
	}
}
