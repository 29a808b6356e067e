package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.fragment.CameraAlbumDialog;

/**
 * Handles the image-source choice of the progress input: camera or album. Every outcome, cancel
 * included, watches the layout size again, which initSocialSdk stopped before the dialog opened.
 */
class InputProgressListener implements CameraAlbumDialog.CameraAlbumListener {
	final InputProgressAcitity activity;

	InputProgressListener(InputProgressAcitity activity) {
		this.activity = activity;
	}

	@Override
	public void onCameraSelected() {
		activity.takePhoto();
	}

	@Override
	public void onAlbumSelected() {
		activity.pickImages();
	}

	@Override
	public void onCancel() {
		activity.registerResizeListener();
	}
}
