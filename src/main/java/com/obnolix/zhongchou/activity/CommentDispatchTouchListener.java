package com.obnolix.zhongchou.activity;

import android.view.MotionEvent;
import android.view.View;

import com.obnolix.zhongchou.R;

/**
 * Touching the comment list drops a pending reply target, so the input starts a plain comment
 * again, and closes the keyboard and panels. The touch still reaches the list.
 */
class CommentDispatchTouchListener implements View.OnTouchListener {

	final CommentActivity activity;

	CommentDispatchTouchListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (activity.mReplyMode) {
				activity.mReplyMode = false;
				activity.mTopicID = "";
				activity.mCommentID = "";
				activity.mHint = "";
				activity.mEditTextContent.setHint("请输入内容...");
				activity.mEditTextContent.setText("");
				activity.mPhotoImageView.setImageResource(R.drawable.add_sendmessage);
			}
			activity.restoreInput();
		}
		return false;
	}
}
