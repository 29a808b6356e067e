/*
 * Click listener for the second photo option: it calls LoadingDialogUtil.onSelectClicked with
 * option number 2, passing the stored listener, dialog, clicked view and the same three image
 * views. Every value is fixed at construction.
 */
package com.obnolix.zhongchou.util;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

class PhotoOption2Listener implements View.OnClickListener {

	private final ImageView firstImage;
	private final ImageView secondImage;
	private final ImageView thirdImage;
	private final View.OnClickListener listener;
	private final Dialog dialog;

	PhotoOption2Listener(View.OnClickListener listener, Dialog dialog,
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
				2, firstImage,
				secondImage, thirdImage);
	}

}
