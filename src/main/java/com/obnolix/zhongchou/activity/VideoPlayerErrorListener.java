/*
 * On a playback error it stops the video, clears the seeking flag and shows a non-cancelable
 * dialog whose only button closes the player. The activity field is package-visible so that
 * button's listener can reach it.
 */
package com.obnolix.zhongchou.activity;

import android.app.AlertDialog;
import android.media.MediaPlayer;

class VideoPlayerErrorListener implements MediaPlayer.OnErrorListener {
	final VideoPlayerActivity activity;

	VideoPlayerErrorListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		activity.videoView.stopPlayback();
		activity.isSeeking = false;
		/*自定义错误提示框*/
		new AlertDialog.Builder(activity).setTitle("错误")
				.setMessage("播放失败！")
				.setPositiveButton("确定", new ErrorDialogClickListener2(this))
				.setCancelable(false)
				.show();
		return false;
	}
}
