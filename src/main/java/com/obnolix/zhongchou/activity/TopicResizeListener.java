/*
 * Measures the soft keyboard's height from root layout resizes and stores it on the activity and
 * through AppUtils.
 */
package com.obnolix.zhongchou.activity;

import android.widget.ListView;

import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.widget.ResizeLayout;

class TopicResizeListener implements ResizeLayout.OnResizeListener {
	final TopicActivity activity;

	TopicResizeListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		// Measuring is skipped while the photo or emoji panel is shown, or when the width changes.
		if (activity.photoShown || activity.emojiShown || w != oldw) {
			return;
		}
		// With screenHeight 1800 and a new height of 1100, the keyboard is 700 px. It counts only
		// when larger than gridColumnWidth, and then the list always scrolls to the bottom.
		int keyboardHeight = activity.screenHeight - h;
		if (keyboardHeight > activity.gridColumnWidth) {
			activity.topicListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			if (activity.softHeight != keyboardHeight) {
				activity.softHeight = keyboardHeight;
				AppUtils.setSoftHeight(activity.context, keyboardHeight);
			}
		}
	}
}
