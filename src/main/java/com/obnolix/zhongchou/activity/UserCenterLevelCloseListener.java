/*
 * A click closes the UserCenterLevel screen by finishing it; the clicked view is ignored.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class UserCenterLevelCloseListener implements View.OnClickListener {
	final UserCenterLevel activity;

	UserCenterLevelCloseListener(UserCenterLevel activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
