/*
 * Click listener for the first of three photo options: it hands the wrapped listener, dialog,
 * clicked view and all three image views to LoadingDialogUtil.onSelectClicked with option number
 * 1. Every value is fixed at construction.
 */
package com.obnolix.zhongchou.util;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

class PhotoOption1Listener implements View.OnClickListener {

	private final ImageView firstImage;
	private final ImageView secondImage;
	private final ImageView thirdImage;
	private final View.OnClickListener listener;
	private final Dialog dialog;

	PhotoOption1Listener(View.OnClickListener listener, Dialog dialog,
			ImageView firstImage, ImageView secondImage, ImageView thirdImage) {
		this.listener = listener;
		this.dialog = dialog;
		this.firstImage = firstImage;
		this.secondImage = secondImage;
		this.thirdImage = thirdImage;
	}

	@Override
	public void onClick(View v) {

		LoadingDialogUtil.onSelectClicked(listener, dialog, v,
				1, firstImage, secondImage,
				thirdImage);
	}

}
