/*
 * A click closes the type-select panel, but only when TopicActivity marks it visible; otherwise it
 * does nothing.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class TopicClickListener implements View.OnClickListener {
	final TopicActivity activity;

	TopicClickListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.panelVisible) {
			activity.hideTypeSelect();
		}
	}
}
