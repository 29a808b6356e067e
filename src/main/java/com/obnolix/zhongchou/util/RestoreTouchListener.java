package com.obnolix.zhongchou.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Takes a tint off the touched view when the touch ends (release or cancel): the image's color
 * filter, or its background's for other views. Returns false, so the view's own handling still
 * runs. Holds no state, so one instance serves many views.
 */
class RestoreTouchListener implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (v instanceof ImageView) {
				((ImageView) v).clearColorFilter();
			} else if (v.getBackground() != null) {
				v.getBackground().clearColorFilter();
			}
		}
		return false;
	}
}
