/*
 * Handles messages for the fragment: message code 1, once a success dialog exists, dismisses that
 * dialog and closes the hosting WithDrawalsActivity.
 */
package com.obnolix.zhongchou.fragment;

import android.os.Handler;
import android.os.Message;

import com.obnolix.zhongchou.activity.WithDrawalsActivity;

class WithdrawalHandler extends Handler {
	final WithdrawalFragment fragment;

	WithdrawalHandler(final WithdrawalFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(final Message msg) {
		if (msg.what == 1 && fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
			((WithDrawalsActivity) fragment.activity).close();
		}
	}
}
