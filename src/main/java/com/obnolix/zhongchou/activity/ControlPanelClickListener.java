/*
 * Toggles the player's volume popup on click and shows it over the video.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.R;

class ControlPanelClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;

	ControlPanelClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.toggleVolumePopup();
		// Gravity 17 is Gravity.CENTER, so the popup is centered on the video view.
		this.activity.volumePopup.showAtLocation(this.activity.videoView, 17, 0, 0);
	}
}
