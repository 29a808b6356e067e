/*
 * Click listener for the third photo option: it calls LoadingDialogUtil.onSelectClicked with
 * option number 3 and the stored listener, dialog and three image views, plus the clicked view.
 * Every value is fixed at construction.
 */
package com.obnolix.zhongchou.util;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

class PhotoOption3Listener implements View.OnClickListener {

	private final ImageView firstImage;
	private final ImageView secondImage;
	private final ImageView thirdImage;
	private final View.OnClickListener listener;
	private final Dialog dialog;

	PhotoOption3Listener(View.OnClickListener listener, Dialog dialog,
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
				3, firstImage,
				secondImage, thirdImage);
	}

}
