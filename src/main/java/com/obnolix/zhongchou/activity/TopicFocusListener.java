/*
 * Logs every focus change of the topic input and closes the activity's panels when the input gains
 * focus.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.util.Logger;

class TopicFocusListener implements View.OnFocusChangeListener {
	final TopicActivity activity;

	TopicFocusListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		Logger.logInfo("edit focus changed:", hasFocus);
		if (hasFocus) {
			activity.dismissPanels();
		}
	}
}
