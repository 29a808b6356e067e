/*
 * Sends a click to ImageDesActivity.saveDescription, so the save logic stays in the activity.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class ImageDesClickListener implements View.OnClickListener {
	
	final ImageDesActivity activity;
	
	ImageDesClickListener(ImageDesActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveDescription();
	}
}
