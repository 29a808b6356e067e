package com.obnolix.zhongchou.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Handles the cover-source choice of InitiateFragment. The camera answers with request code 0 and
 * the gallery with 1; both results then go through the crop.
 */
class ImageSourceListener implements CameraAlbumDialog.CameraAlbumListener {
	final InitiateFragment fragment;

	ImageSourceListener(InitiateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCameraSelected() {
		// The shot is written to a cache file named after the current time in milliseconds, which
		// onActivityResult reads back as cameraFile.
		fragment.cameraFile = new File(fragment.cacheDir, System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fragment.cameraFile));
		fragment.startActivityForResult(intent, 0);
	}

	@Override
	public void onAlbumSelected() {
		// The gallery returns the picked image's uri as the result data.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		fragment.startActivityForResult(intent, 1);
	}

	@Override
	public void onCancel() {
	}
}
