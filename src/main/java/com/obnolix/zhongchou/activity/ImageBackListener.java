/*
 * Finishes ImageActivity when its back control is clicked.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class ImageBackListener implements View.OnClickListener {
	
	final ImageActivity activity;
	
	ImageBackListener(ImageActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
		activity.finish();
    }
}
