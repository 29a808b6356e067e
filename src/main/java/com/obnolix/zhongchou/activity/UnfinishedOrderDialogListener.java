package com.obnolix.zhongchou.activity;

import android.content.DialogInterface;

/**
 * OK on the "order not finished" question (a WeChat payment was started): the order's details
 * open instead of the pay screen.
 */
class UnfinishedOrderDialogListener implements DialogInterface.OnClickListener {
	final PayActivity activity;

	UnfinishedOrderDialogListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.gotoOrderDetails();
	}
}
