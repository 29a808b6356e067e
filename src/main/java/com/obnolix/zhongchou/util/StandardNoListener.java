package com.obnolix.zhongchou.util;

import android.app.Dialog;
import android.view.View;

/**
 * The "no" button of LoadingDialogUtil.showStandardDialog: closes the dialog, then hands the
 * click to the caller's listener (if any).
 */
class StandardNoListener implements View.OnClickListener {

	private final View.OnClickListener listener;
	private final Dialog dialog;

	StandardNoListener(View.OnClickListener listener, Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
