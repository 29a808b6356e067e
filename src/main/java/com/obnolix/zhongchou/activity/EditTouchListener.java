package com.obnolix.zhongchou.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the input closes an open panel and brings the keyboard back; the touch then goes on
 * to the input for the cursor.
 */
class EditTouchListener implements View.OnTouchListener {

	final CommentActivity activity;

	EditTouchListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.hidePanels();
			activity.resetSendLayout();
			activity.mEditTextContent.showKeyboard();
		}
		return false;
	}
}
