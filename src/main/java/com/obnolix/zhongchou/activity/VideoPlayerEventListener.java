/*
 * Forwards each video view event to the player activity as setVideoLayout(1), whatever triggered
 * the event.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.view.VideoView;

class VideoPlayerEventListener implements VideoView.VideoEventListener {
	private final VideoPlayerActivity activity;

	VideoPlayerEventListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVideoEvent() {
		activity.setVideoLayout(1);
	}
}
