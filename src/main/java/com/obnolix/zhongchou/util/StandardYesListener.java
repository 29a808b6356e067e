package com.obnolix.zhongchou.util;

import android.app.Dialog;
import android.view.View;

/**
 * The "yes" button of LoadingDialogUtil.showStandardDialog: closes the dialog, then hands the
 * click to the caller's listener (if any).
 */
class StandardYesListener implements View.OnClickListener {

	private final View.OnClickListener listener;
	private final Dialog dialog;

	StandardYesListener(View.OnClickListener listener, Dialog dialog) {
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
