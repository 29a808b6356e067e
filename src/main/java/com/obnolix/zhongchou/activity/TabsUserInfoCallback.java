package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.UserInfo;

/**
 * The user's profile for the four-tab main screen: kept as the current user info, cached and
 * written to the "config" preferences like the other main screens do; then it need not be asked
 * again.
 */
class TabsUserInfoCallback extends ApiCallback<UserInfo> {
	final TabsMainActivity activity;

	TabsUserInfoCallback(TabsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(UserInfo info, boolean fromNet) {
		if (info == null) {
			return;
		}
		UserInfo.getInstance().setUserinfo(info);
		try {
			AppUtils.saveObject(activity, "userconfig", "userdata", info);
		} catch (Exception e) {
			e.printStackTrace();
		}
		NewTabsMainActivity.saveUserConfig(activity, info);
		activity.userSession.setNeedsUserInfo(false);
	}
}
