/*
 * Touch gestures on the video. A double tap toggles layout and fullscreen, a single tap shows or
 * hides the controls, and a long press toggles play and pause.
 */
package com.obnolix.zhongchou.activity;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.obnolix.zhongchou.R;

class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
	final VideoPlayerActivity activity;

	VideoGestureListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Same toggle as ScreenModeClickListener: layout 1 when leaving fullscreen, 0 when
		// entering it.
		boolean toggled = true;
		if (this.activity.isFullscreen) {
			this.activity.setVideoLayout(1);
		} else {
			this.activity.setVideoLayout(0);
		}
		boolean boo = this.activity.isFullscreen;
		VideoPlayerActivity videoPlayerActivity = this.activity;
		if (boo) {
			toggled = false;
		}
		videoPlayerActivity.isFullscreen = toggled;
		Log.d("VideoPlayerActivity", "onDoubleTap");
		if (this.activity.controlsVisible) {
			this.activity.showControls();
		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// Showing the controls also schedules their auto-hide. Hiding first cancels any pending
		// hide.
		if (!this.activity.controlsVisible) {
			this.activity.showControls();
			this.activity.scheduleHide();
		} else {
			this.activity.cancelHide();
			this.activity.hideControls();
		}
		return true;
	}

	/**
	 * A long press toggles play and pause like the play button. On pause, the hide is cancelled
	 * and the controls are shown, so they stay up while paused.
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		if (this.activity.pausedByUser) {
			this.activity.videoView.start();
			this.activity.playPauseButton
					.setImageResource(R.drawable.ppsplayer_pause);
			this.activity.cancelHide();
			this.activity.scheduleHide();
			this.activity.pausedByUser = false;
			return;
		}
		this.activity.videoView.pause();
		this.activity.playPauseButton.setImageResource(R.drawable.ppsplayer_play);
		this.activity.cancelHide();
		this.activity.showControls();
		this.activity.pausedByUser = true;
	}
}
