/*
 * Dialog button listener for the user info screen whose click has no effect of its own.
 */
package com.obnolix.zhongchou.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final UserInfo_New_Activity activity;

	CancelClickListener(UserInfo_New_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
