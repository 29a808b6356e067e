/*
 * Resets the topic layout on each touch-down; returning false lets the touched view still handle
 * the event.
 */
package com.obnolix.zhongchou.activity;

import android.view.MotionEvent;
import android.view.View;

class TopicTouchListener implements View.OnTouchListener {
	final TopicActivity activity;

	TopicTouchListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			activity.resetLayout();
		}
		return false;
	}
}
