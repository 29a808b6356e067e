package com.obnolix.zhongchou.activity;

import android.view.View;

/**
 * When the input gains focus the keyboard takes over: an open panel is closed and the input bar
 * goes back to the bottom.
 */
class EditFocusListener implements View.OnFocusChangeListener {

	final CommentActivity activity;

	EditFocusListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.hidePanels();
			activity.resetSendLayout();
		}
	}
}
