/*
 * Sets the activity window alpha back to 1.0 when the photo popup closes, undoing the 0.7 dimming
 * that showPhotoPopup applies.
 */
package com.obnolix.zhongchou.util;

import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.obnolix.zhongchou.BaseActivity;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	private final BaseActivity activity;

	PopupDismissListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		Window window = activity.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 1.0f;
		window.setAttributes(params);
	}
}
