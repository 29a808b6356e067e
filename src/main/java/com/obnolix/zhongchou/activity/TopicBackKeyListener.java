/*
 * Makes the back key close the topic screen's panels, restore the root layout to full height and
 * consume the key.
 */
package com.obnolix.zhongchou.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;

class TopicBackKeyListener implements DialogInterface.OnKeyListener {
	final TopicActivity activity;

	TopicBackKeyListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean onKeyDown = false;
		// Only the key code is checked, so both the down and the up event of back take this path
		// and return true; other keys go on to the dialog.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			activity.dismissPanels();
			activity.rootLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			activity.rootLayout.requestLayout();
			onKeyDown = true;
		}
		return onKeyDown;
	}
}
