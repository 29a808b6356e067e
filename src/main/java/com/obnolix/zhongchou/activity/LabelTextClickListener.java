package com.obnolix.zhongchou.activity;

import android.view.View;

/**
 * The description under a label's banner: opens the banner's topic.
 */
class LabelTextClickListener implements View.OnClickListener {
	final LabelListActivity activity;
	private final String topicId;

	LabelTextClickListener(LabelListActivity activity, String topicId) {
		this.activity = activity;
		this.topicId = topicId;
	}

	@Override
	public void onClick(View v) {
		if (topicId != null && topicId.length() > 0) {
			activity.openTopicDetail(topicId);
		}
	}
}
