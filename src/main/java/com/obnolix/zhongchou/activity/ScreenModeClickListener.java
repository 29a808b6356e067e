/*
 * Toggles the video between its two layouts and flips isFullscreen.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class ScreenModeClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;

	ScreenModeClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean toggled = true;
		if (this.activity.isFullscreen) {
			// Layout 1 is applied when leaving fullscreen and 0 when entering it, matching
			// VideoPreparedListener's non-fullscreen start in layout 1.
			this.activity.setVideoLayout(1);
		} else {
			this.activity.setVideoLayout(0);
		}
		boolean wasFullscreen = this.activity.isFullscreen;
		VideoPlayerActivity videoPlayerActivity = this.activity;
		if (wasFullscreen) {
			toggled = false;
		}
		videoPlayerActivity.isFullscreen = toggled;
		// Visible controls are shown again after the layout change. Hidden ones stay hidden.
		if (this.activity.controlsVisible) {
			this.activity.showControls();
		}
	}
}
