/*
 * On any touch it resets the reply target to "0" and hides the emoji panel and keyboard. Returning
 * false leaves the event to the view's own handling, so scrolling still works.
 */
package com.obnolix.zhongchou.activity;

import android.view.MotionEvent;
import android.view.View;

class AdvisoryScrollTouchListener implements View.OnTouchListener {
	private final YSHAdvisoryActivity activity;

	AdvisoryScrollTouchListener(YSHAdvisoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.replyToUserId = "0";
		activity.emojiView.hideEmojiPanel();
		activity.emojiView.hideKeyboard();
		return false;
	}
}
