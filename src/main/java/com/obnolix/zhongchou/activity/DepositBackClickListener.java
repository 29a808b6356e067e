/*
 * Click listener that makes a view act like the back key on YSHDepositActivity by calling its
 * onBackPressed.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class DepositBackClickListener implements View.OnClickListener {
	private final YSHDepositActivity activity;

	DepositBackClickListener(YSHDepositActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
