/*
 * Restores the activity window alpha that ShareDialog.show saved before dimming, once the share
 * popup closes.
 */
package com.obnolix.zhongchou.util;

import android.widget.PopupWindow;

class DismissListener2 implements PopupWindow.OnDismissListener {
	
	private final ShareDialog dialog;

	DismissListener2(ShareDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onDismiss() {
		dialog.setWindowAlpha(false, 0.f);
	}
}
