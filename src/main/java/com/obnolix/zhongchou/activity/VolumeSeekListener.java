/*
 * Volume seek bar listener that sets the music stream volume as the bar moves and shows it as a
 * percent.
 */
package com.obnolix.zhongchou.activity;

import android.media.AudioManager;
import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final VideoPlayerActivity activity;

	VolumeSeekListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Flag 0 means no system volume UI is shown.
		this.activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,progress, 0);
		// The volume is read back rather than trusting progress, and the bar is synced to the
		// value the system kept.
		this.activity.currentVolume = this.activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		this.activity.volumeSeekBar.setProgress(this.activity.currentVolume);
		// For example, volume 7 of max 15 gives 700/15 = 46 and shows "46 %".
		this.activity.volumePercentText.setText(String.valueOf(this.activity.currentVolume * 100 / this.activity.maxVolume) + " %");
	}
}
