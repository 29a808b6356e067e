/*
 * Shows ImageUtil's photo popup over ImageDesActivity's rootLayout, passing its tempFile, and then
 * hides the keyboard of desEditText.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.util.ImageUtil;

class ImageDesSaveListener implements View.OnClickListener {
	
	final ImageDesActivity activity;
	
	ImageDesSaveListener(ImageDesActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ImageUtil.showPhotoPopup(activity, activity.rootLayout, activity.tempFile);
		activity.desEditText.hideKeyboard();
	}
}
