/*
 * Stores the loaded user on SupporterInfoActivity, where the follow and unfollow callbacks check
 * it, and refreshes the profile views from it.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.UserInfo;

class SupporterUserInfoCallback extends ApiCallback<UserInfo> {
	final SupporterInfoActivity activity;

	SupporterUserInfoCallback(SupporterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserInfo user, boolean result) {
		activity.userInfo = user;
		activity.updateUserInfo(user);
	}
}
