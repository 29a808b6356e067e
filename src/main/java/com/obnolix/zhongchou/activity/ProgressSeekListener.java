/*
 * Seek bar listener for playback position. It seeks on user drags and pauses the controls'
 * auto-hide while the thumb is held.
 */
package com.obnolix.zhongchou.activity;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final VideoPlayerActivity activity;

	ProgressSeekListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Message 1 hides the controls, so they hide 10 s after the user releases the bar.
		this.activity.handler.sendEmptyMessageDelayed(1, 10000);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Removing pending hide messages keeps the controls visible during the drag.
		this.activity.handler.removeMessages(1);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress is also set every 100 ms by the progress handler. Seeking only on user changes
		// prevents those updates from triggering seeks. Progress is in milliseconds because the
		// max is the duration.
		if (fromUser) {
			this.activity.videoView.seekTo(progress);
		}
	}
}
