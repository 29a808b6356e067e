/*
 * Clears the image selection in ImageSelectorActivity and then finishes it, so backing out
 * discards what was picked.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class ImageSelectorBackListener implements View.OnClickListener {
	
	final ImageSelectorActivity activity;
	
	ImageSelectorBackListener(ImageSelectorActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
		activity.clearSelection();
		activity.finish();
    }
}
