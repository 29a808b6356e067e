/*
 * Click listener that dismisses the dialog given at construction, whichever view was clicked.
 */
package com.obnolix.zhongchou.util;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

	private final Dialog dialog;

	DialogDismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
