package com.obnolix.zhongchou.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * BACK on the emoji or photo panel closes the panel and puts the input bar back at the bottom,
 * instead of leaving the screen. Other keys are not handled.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {

	final CommentActivity activity;

	DialogKeyListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.hidePanels();
			activity.resetSendLayout();
			return true;
		}
		return false;
	}
}
