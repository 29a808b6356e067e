package com.obnolix.zhongchou.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the input bar closes the keyboard and the emoji or photo panel and puts the
 * input bar back at the bottom. The touch itself is not consumed.
 */
class CommentTouchListener implements View.OnTouchListener {

	final CommentActivity activity;

	CommentTouchListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.restoreInput();
		}
		return false;
	}
}
