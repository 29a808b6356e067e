/*
 * Finishes ImageWallActivity with RESULT_OK and no data, so the caller that started it for a
 * result receives a success.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class ImageWallDoneListener implements View.OnClickListener {
	
	final ImageWallActivity activity;
	
	ImageWallDoneListener(ImageWallActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        activity.setResult(activity.RESULT_OK);
        activity.finish();
    }
}
