/*
 * Starts the invite flow on the Tencent friends screen by calling uploadEmptyImport with "2".
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class InviteClickListener implements View.OnClickListener {
	final AddFriendsTencentActivity activity;

	InviteClickListener(AddFriendsTencentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.uploadEmptyImport("2");
	}
}
