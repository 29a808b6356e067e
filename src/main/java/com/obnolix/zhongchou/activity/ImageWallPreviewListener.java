/*
 * Opens AlbumPreview from ImageWallActivity for a result with request code 2, which comes back to
 * the wall activity's onActivityResult.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;

class ImageWallPreviewListener implements View.OnClickListener {
	
	final ImageWallActivity activity;
	
	ImageWallPreviewListener(ImageWallActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        Intent intent = new Intent(activity, AlbumPreview.class);
        activity.startActivityForResult(intent, 2);
    }
}
