/*
 * When a banner image finishes loading, its bitmap becomes the background of the label screen's
 * header layout.
 */
package com.obnolix.zhongchou.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows a label's loaded banner image behind the banner's header.
 */
class BannerImageLoadListener extends SimpleImageLoadingListener {
	final LabelListActivity activity;

	BannerImageLoadListener(LabelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// An early callback before the header exists, or a load with no bitmap, leaves the
		// background unchanged.
		if (activity.officalLayout != null && loadedImage != null) {
			// Passing the activity's resources scales the bitmap for the screen density.
			activity.officalLayout.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), loadedImage));
		}
	}
}
