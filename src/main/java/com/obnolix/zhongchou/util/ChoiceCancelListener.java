/*
 * Dialog button listener that reports a cancel for the choice number fixed at construction; the
 * button index is ignored and a null callback does nothing.
 */
package com.obnolix.zhongchou.util;

import android.content.DialogInterface;

class ChoiceCancelListener implements
		DialogInterface.OnClickListener {

	private final LoadingDialogUtil.ConfirmCallback callback;
	private final int choice;

	ChoiceCancelListener(
			LoadingDialogUtil.ConfirmCallback callback, int choice) {
		this.callback = callback;
		this.choice = choice;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (callback != null) {
			callback.onCancel(choice);
		}
	}

}
