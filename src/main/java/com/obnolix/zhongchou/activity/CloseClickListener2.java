/*
 * Closes the video player when its view is clicked.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
	final VideoPlayerActivity activity;

	CloseClickListener2(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
}
