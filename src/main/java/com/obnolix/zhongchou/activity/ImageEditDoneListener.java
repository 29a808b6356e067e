/*
 * Runs ImageEditActivity's deleteUnusedFiles, then finishes the activity without calling setResult
 * here.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class ImageEditDoneListener implements View.OnClickListener {
	
	final ImageEditActivity activity;
	
	ImageEditDoneListener(ImageEditActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
		activity.deleteUnusedFiles();
        activity.finish();
    }
}
