/*
 * Saves an image that was loaded for sharing into the app's private files directory and records
 * that file on the activity as shareImageFile. The file name is the last path segment of the image
 * URI, and the bitmap is written as JPEG. Load and write failures are only logged.
 */
package com.obnolix.zhongchou.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.fb.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SquareShareImageListener extends SimpleImageLoadingListener {
	final SquareTopicDetailActivity activity;

	SquareShareImageListener(SquareTopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		File file = activity.getFilesDir();
		// For a URI ending in "/pics/a.jpg" the name is "a.jpg", so images with the same last
		// segment are written to the same file.
		String[] imageNames = imageUri.split("/");
		String imageName = imageNames[imageNames.length - 1];
		// shareImageFile is set before anything is written, so it holds this path even when the
		// save below fails.
		activity.shareImageFile = new File(file, imageName);
		try {
			activity.shareImageFile.createNewFile();
			FileOutputStream fos;
			fos = new FileOutputStream(activity.shareImageFile);
			try {
				// 将相片以jpeg格式压缩，质量80
				loadedImage.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				fos.flush();
			} finally {
				// Closing in finally means the stream is released even when compress or flush
				// throws.
				fos.close();
			}
		} catch (IOException e) {
			Log.e("square photo", "square share photo save failed");
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		Log.e("square photo", "square share photo save failed");
	}

}
