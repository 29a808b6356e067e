/*
 * Starts playback once the media is prepared. It sets the non-fullscreen layout, sizes the seek
 * bar to the duration, shows the total time, then starts the progress loop and hides the loading
 * view.
 */
package com.obnolix.zhongchou.activity;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.obnolix.zhongchou.R;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoPlayerActivity activity;

	VideoPreparedListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		this.activity.setVideoLayout(1);
		this.activity.isFullscreen = false;
		if (this.activity.controlsVisible) {
			this.activity.showControls();
		}
		// If the player reports 0, the duration falls back to savedBrightness times 1000.
		// YoukuVideoCallback fills that field with the video's total seconds, so 125 becomes
		// 125000 ms.
		int duration = this.activity.videoView.getDuration();
		Log.d("onCompletion", "" + duration);
		if (duration == 0) {
			duration = (int) (1000.0f * this.activity.savedBrightness);
		}
		Log.d("onCompletion2", "" + duration);
		// The seek bar max is in milliseconds, so progress values are positions that can be passed
		// straight to seekTo.
		this.activity.playerSeekBar.setMax(duration);
		int second = duration / 1000;
		int minute = second / 60;
		int hour = minute / 60;
		second %= 60;
		minute %= 60;

		// For example, 125000 ms gives 125 s, which is 2 min 5 s and shows 00:02:05.
		this.activity.durationText.setText(String.format("%02d:%02d:%02d",
				new Object[] { Integer.valueOf(hour), Integer.valueOf(minute),
						Integer.valueOf(second) }));
		this.activity.videoView.start();
		this.activity.playPauseButton.setImageResource(R.drawable.ppsplayer_pause);
		this.activity.scheduleHide();
		// Message 0 starts the handler's self-reposting 100 ms progress loop.
		this.activity.handler.sendEmptyMessage(0);
		this.activity.loadingLayout.setVisibility(View.GONE);
	}
}
