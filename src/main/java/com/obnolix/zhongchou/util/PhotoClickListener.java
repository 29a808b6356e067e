/*
 * Handles the camera button of the photo popup: it starts the camera so the photo is written to
 * photoFile, then dismisses the popup, which restores the dimmed window.
 */
package com.obnolix.zhongchou.util;

import android.view.View;
import android.widget.PopupWindow;

import com.obnolix.zhongchou.BaseActivity;

import java.io.File;

class PhotoClickListener implements View.OnClickListener {
	private final BaseActivity activity;
	private final File photoFile;
	private final PopupWindow popupWindow;

	 PhotoClickListener(BaseActivity activity, File photoFile, PopupWindow popupWindow) {
		this.activity = activity;
		this.photoFile = photoFile;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View view) {
		ImageUtil.startCamera(activity, photoFile);
		popupWindow.dismiss();
	}
}
