/*
 * A click picks the sign-out path: with no "baiduUserId" under "Config", the user data is cleared
 * directly; otherwise logout() runs.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.util.AppUtils;

class UserCenterSetClickListener implements View.OnClickListener {
	final UserCenterSetActivity activity;

	UserCenterSetClickListener(UserCenterSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		if (AppUtils.getString2(activity,
				"Config", "baiduUserId") == null) {
			activity.clearUserData();
		} else {
			activity.logout();
		}
	}

}
