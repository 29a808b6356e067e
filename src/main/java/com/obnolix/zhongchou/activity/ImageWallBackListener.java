/*
 * Finishes ImageWallActivity on a back click without calling setResult here.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class ImageWallBackListener implements View.OnClickListener {
	
	final ImageWallActivity activity;
	
	ImageWallBackListener(ImageWallActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        activity.finish();
    }
}
