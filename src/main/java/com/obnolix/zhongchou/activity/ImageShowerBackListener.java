/*
 * Finishes the ImageShower activity when its back control is clicked.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class ImageShowerBackListener implements View.OnClickListener {
	
	final ImageShower activity;
	
	ImageShowerBackListener(ImageShower activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
		activity.finish();
    }
}
