/*
 * Toggles the player's brightness popup on click and centers it over the video (gravity 17 is
 * Gravity.CENTER).
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.R;

class SettingsPopupClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;

	SettingsPopupClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.toggleBrightnessPopup();
		this.activity.brightnessPopup.showAtLocation(this.activity.videoView, 17, 0, 0);
	}
}
