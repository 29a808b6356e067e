/*
 * Applies screen brightness from a seek bar only when the user lets go of it, not while dragging.
 */
package com.obnolix.zhongchou.activity;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	final VideoPlayerActivity activity;

	BrightnessSeekListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Progress is mapped onto 0..1 by dividing by 100, so progress 40 becomes 0.4f.
		VideoPlayerActivity.applyBrightness(this.activity, ((float) seekBar.getProgress()) / 100.0f);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}
}
