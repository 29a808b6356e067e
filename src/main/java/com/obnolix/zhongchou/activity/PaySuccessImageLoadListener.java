/*
 * Bitmap load callback used for sharing from the pay success screen. Both outcomes dismiss the
 * progress dialog and then share the project.
 */
package com.obnolix.zhongchou.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

class PaySuccessImageLoadListener extends com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack<View> {

	final PaySuccessActivity activity;
	
	PaySuccessImageLoadListener(PaySuccessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadCompleted(View view, String imageUri, Bitmap loadedImage, com.lidroid.xutils.bitmap.BitmapDisplayConfig loadedFrom, com.lidroid.xutils.bitmap.callback.BitmapLoadFrom loadInfo) {
		activity.dismissProgressDialog();
		// Shares the disk-cache file for the project's image URL, not the loaded bitmap, so the
		// share receives an absolute file path.
		String fileName = com.lidroid.xutils.BitmapUtils.getInstance(activity)
				.getBitmapFileFromDiskCache(activity.orderDetails.getProject().getImageUrl())
				.getAbsolutePath();
		activity.shareProjectWithImage(fileName);
	};

	@Override
	public void onLoadFailed(View view, String imageUri, Drawable failDrawable) {
		activity.dismissProgressDialog();
		// A failed load still shares, passing an empty string as the path.
		activity.shareProjectWithImage("");
	}

}
