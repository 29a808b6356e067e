package com.obnolix.zhongchou.activity;

import android.view.View;

/**
 * The title bar's back button acts like the back key: it leaves an opened sub page first.
 */
class InviteBackClickListener implements View.OnClickListener {
	final InviteActivity activity;

	InviteBackClickListener(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
