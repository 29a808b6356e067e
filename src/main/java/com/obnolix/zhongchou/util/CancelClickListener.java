/*
 * Closes the popup it was built with when its view is clicked, as the cancel action in the photo
 * popup.
 */
package com.obnolix.zhongchou.util;

import android.view.View;
import android.widget.PopupWindow;

class CancelClickListener implements View.OnClickListener {
	private final PopupWindow popupWindow;

	CancelClickListener(PopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
	}
}
