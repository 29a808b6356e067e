/*
 * Stores the user info returned for the wallet screen, then refreshes the screen from local data.
 * The first save runs outside the try. A failure in the later object save, user id save or
 * repeated save is printed and skipped, so refreshLocalInfo still runs.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.vo.UserInfo;

class WalletUserInfoCallback extends ApiCallback<UserInfo> {
	private final WalletActivity activity;

	WalletUserInfoCallback(WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserInfo t, boolean isCache) {
		Logger.logInfo("WalletActivity", " 请求个人信息返回");
		AppUtils.saveUserInfo(activity, t);
		try {
			AppUtils.saveObject(activity, "userconfig", "userdata", t);
			AppUtils.setUserId(activity, t.getUser_id());
			AppUtils.saveUserInfo(activity, t);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.refreshLocalInfo();
	}
}
