/*
 * View click listener that holds an AddFriendsTencentActivity; its onClick takes no action.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class AddFriendsTencentClickListener implements View.OnClickListener {
	private final AddFriendsTencentActivity activity;

	AddFriendsTencentClickListener(AddFriendsTencentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
