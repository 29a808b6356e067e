/*
 * Closes the video player when playback reaches the end.
 */
package com.obnolix.zhongchou.activity;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoPlayerActivity activity;

	VideoCompletionListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.activity.finish();
	}
}
