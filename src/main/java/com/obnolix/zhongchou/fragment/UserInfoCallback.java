package com.obnolix.zhongchou.fragment;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.UserInfo;

/**
 * Shows the loaded profile on the Me tab and keeps it as the cached user info and in the
 * "config" preferences (credits url, balance, invite code...), which the other Me screens read.
 */
class UserInfoCallback extends ApiCallback<UserInfo> {
	final UserCenterFragment fragment;

	UserInfoCallback(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(UserInfo info, boolean fromCache) {
		if (info == null || !fragment.isAdded()) {
			return;
		}
		fragment.showUserInfo(info);
		try {
			AppUtils.saveObject(fragment.activity, "userconfig", "userdata", info);
			AppUtils.saveUserInfo(fragment.activity, info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stored user info is dropped and the tab shows the logged-out state.
	 */
	@Override
	public void onFailure(String errorCode, String errorMessage, Context context) {
		super.onFailure(errorCode, errorMessage, context);
		UserInfo.getInstance().removeUserInfo();
		if (fragment.isAdded()) {
			fragment.showLoggedOutState();
		}
	}
}
