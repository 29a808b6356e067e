/*
 * Handles the pick button of the photo popup: it opens the image selector with a cleared
 * selection, then dismisses the popup.
 */
package com.obnolix.zhongchou.util;

import android.view.View;
import android.widget.PopupWindow;

import com.obnolix.zhongchou.BaseActivity;

class PickClickListener implements View.OnClickListener {
	private final BaseActivity activity;
	private final PopupWindow popupWindow;

	PickClickListener(BaseActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View view) {
		ImageUtil.startImageSelector(activity);
		popupWindow.dismiss();
	}
}
