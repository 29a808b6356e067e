package com.obnolix.zhongchou.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a label banner's loaded thumbnail into the app's files directory as the local image
 * that sharing the banner uses (activity.shareImageFile).
 */
class LabelImageLoadingListener extends SimpleImageLoadingListener {
	final LabelListActivity activity;

	LabelImageLoadingListener(LabelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		String[] imageNames = imageUri.split("/");
		File file = new File(activity.getFilesDir(), imageNames[imageNames.length - 1]);
		try {
			FileOutputStream out = new FileOutputStream(file);
			loadedImage.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			activity.shareImageFile = file;
		} catch (IOException e) {
			Log.e("square label", "label share photo save failed");
		}
	}
}
