/*
 * Picks the video source for the player from a video lookup response. It prefers the returned MP4
 * URL and falls back to videoKey. When the lookup fails and there is no key, it shows an error
 * dialog that closes the player.
 */
package com.obnolix.zhongchou.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.YoukuVideo;

class YoukuVideoCallback extends ApiCallback<YoukuVideo> {
	final VideoPlayerActivity activity;

	YoukuVideoCallback(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(YoukuVideo data, boolean isnullData) {
		// savedBrightness holds the video's total seconds here. VideoPreparedListener uses it as
		// the duration fallback when the player reports 0.
		this.activity.savedBrightness = data.getTotalseconds();
		this.activity.savedVideoName = data.getYoukuMp4Url();
		Uri uri = null;
		// An empty or null URL falls back to videoKey. With neither, no source is set and the play
		// icon is shown.
		if (this.activity.savedVideoName != null && this.activity.savedVideoName.length() > 0) {
			uri = Uri.parse(this.activity.savedVideoName);
		} else if (this.activity.videoKey != null) {
			uri = Uri.parse(this.activity.videoKey);
		}
		if (uri != null) {
			this.activity.videoView.reset();
			this.activity.videoView.setVideoURI(uri);
			// Setting isSeeking lets the progress handler display buffer progress.
			this.activity.isSeeking = true;
			this.activity.playPauseButton.setImageResource(R.drawable.ppsplayer_pause);
		} else {
			this.activity.playPauseButton.setImageResource(R.drawable.ppsplayer_play);
		}

	}

	@Override
	public void onFailure(String exception, String message, Context ctx) {
		Uri uri;
		// A non-empty videoKey still plays the video despite the failed lookup.
		if (this.activity.videoKey != null && this.activity.videoKey.length() > 0) {
			uri = Uri.parse(this.activity.videoKey);
			this.activity.videoView.reset();
			this.activity.videoView.setVideoURI(uri);
			this.activity.isSeeking = true;
			this.activity.playPauseButton.setImageResource(R.drawable.ppsplayer_pause);
		} else {
			this.activity.videoView.reset();
			this.activity.isSeeking = false;
			new AlertDialog.Builder(this.activity).setTitle("错误").setMessage(message)
					.setPositiveButton("确定",new ErrorDialogClickListener(this))
					.setCancelable(false).show();
			// The parent's failure handling runs only when nothing can be played.
			super.onFailure(exception, message, ctx);
		}
	}
}
