/*
 * A tap on the title logs a "title_all" event, then shows or hides the type-select panel according
 * to panelVisible.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class TopicTitleClickListener implements View.OnClickListener {
	final TopicActivity activity;

	TopicTitleClickListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		MobclickAgent.onEvent(activity, "title_all");
		if (activity.panelVisible) {
			activity.hideTypeSelect();
		} else {
			activity.showTypeSelect();
		}
	}
}
