/*
 * Drives the player UI from the main thread. Message 0 refreshes position, buffer and elapsed
 * time, then reposts itself every 100 ms. Message 1 hides the controls and is posted delayed by
 * the seek listener.
 */
package com.obnolix.zhongchou.activity;

import android.os.Handler;
import android.os.Message;

class PlaybackProgressHandler extends Handler {
	final VideoPlayerActivity activity;

	PlaybackProgressHandler(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		int position;
		switch (msg.what) {
		case 0:
			position = this.activity.videoView.getCurrentPosition();
			this.activity.playerSeekBar.setProgress(position);
			// Buffer progress is shown only while isSeeking is set. It is scaled to the bar's max:
			// with a max of 60000 and 50% buffered, the secondary progress is 30000.
			if (this.activity.isSeeking) {
				this.activity.playerSeekBar
						.setSecondaryProgress(this.activity.videoView
								.getBufferPercentage()
								* this.activity.playerSeekBar.getMax() / 100);
			} else {
				this.activity.playerSeekBar.setSecondaryProgress(0);
			}
			// Position is in milliseconds. For example, 3725000 gives 3725 s, which is 62 min and
			// 1 h, and after the modulos shows 01:02:05.
			int second = position / 1000;
			int minute = second / 60;
			int hour = minute / 60;
			second %= 60;
			minute %= 60;
			this.activity.playedText.setText(String.format("%02d:%02d:%02d",
					new Object[] { Integer.valueOf(hour), Integer.valueOf(minute),
							Integer.valueOf(second) }));
			// Reposting keeps the loop alive indefinitely once it is started by
			// VideoPreparedListener.
			sendEmptyMessageDelayed(0, 100);
			break;
		case 1:
			this.activity.hideControls();
			break;
		}
		super.handleMessage(msg);
	}
}
