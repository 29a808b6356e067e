/*
 * One-shot idle callback that places the player's control bar at the bottom and its title bar at
 * the top, spanning the screen width, once the video view is shown.
 */
package com.obnolix.zhongchou.activity;

import android.os.MessageQueue;

class PopupRefreshIdleHandler implements MessageQueue.IdleHandler {
	final VideoPlayerActivity activity;

	PopupRefreshIdleHandler(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean queueIdle() {
		if (this.activity.controlPopup != null
				&& this.activity.videoView.isShown()) {
			// Gravity 83 is BOTTOM|LEFT and 51 is TOP|LEFT. Each update then sizes its bar to
			// screenWidth by the matching bar height.
			this.activity.controlPopup.showAtLocation(this.activity.videoView,
					83, 0, 0);
			this.activity.controlPopup.update(0, 0, VideoPlayerActivity.screenWidth, VideoPlayerActivity.bottomBarHeight);
		}
		if (this.activity.titlePopup != null && this.activity.videoView.isShown()) {
			this.activity.titlePopup.showAtLocation(this.activity.videoView, 51,
					0, 0);
			this.activity.titlePopup.update(0, 0, VideoPlayerActivity.screenWidth, VideoPlayerActivity.topBarHeight);
		}
		// Returning false removes this handler from the queue after a single run.
		return false;
	}
}
