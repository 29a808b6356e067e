/*
 * Play/pause button handler. The pausedByUser flag records which state the player is in and is
 * flipped on each click.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.R;

class PlayPauseClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;

	PlayPauseClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any pending auto-hide is cancelled first. Only the resume branch schedules a new one, so
		// while paused the controls stay on screen.
		this.activity.cancelHide();
		if (this.activity.pausedByUser) {
			this.activity.videoView.start();
			this.activity.playPauseButton.setImageResource(R.drawable.ppsplayer_pause);
			// Fullscreen switching is enabled only while playing and is turned off on pause.
			this.activity.fullscreenButton.setEnabled(true);
			this.activity.scheduleHide();
			this.activity.pausedByUser = false;
			return;
		}
		this.activity.videoView.pause();
		this.activity.playPauseButton.setImageResource(R.drawable.ppsplayer_play);
		this.activity.fullscreenButton.setEnabled(false);
		this.activity.pausedByUser = true;
	}
}
