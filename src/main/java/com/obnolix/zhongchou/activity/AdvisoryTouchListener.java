/*
 * Touch listener for YSHAdvisoryActivity that makes the same reset as the scroll listener: the
 * reply target goes to "0" and the emoji panel and keyboard are hidden.
 */
package com.obnolix.zhongchou.activity;

import android.view.MotionEvent;
import android.view.View;

class AdvisoryTouchListener implements View.OnTouchListener {
	private final YSHAdvisoryActivity activity;

	AdvisoryTouchListener(YSHAdvisoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		/**
		 * 如果滑动列表，则将评论id值重置为0.这样不会影响回复时显示的字
		 * 还有一个作用是为了使点击是不会显示回复表情
		 */
		activity.replyToUserId = "0";
		activity.emojiView.hideEmojiPanel();
		activity.emojiView.hideKeyboard();
		// Returning false does not consume the touch, so the list still receives and scrolls with
		// it.
		return false;
	}
}
