/*
 * Result handler for the user profile request. On success it shows the profile, saves it locally
 * under "userconfig"/"userdata" and saves the user config. On failure it clears the shared profile
 * and sets userInfoLoaded.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.UserInfo;

class UserInfoCallback extends ApiCallback<UserInfo> {
	final NewTabsMainActivity activity;
	
	UserInfoCallback(NewTabsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(UserInfo ui, boolean fromCache) {
		activity.showUserInfo(ui);
		// A failed local save is only printed, so saveUserConfig below still runs.
		try {
			AppUtils.saveObject(activity.activityContext,
					"userconfig", "userdata",
					ui);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		NewTabsMainActivity.saveUserConfig(activity.activityContext, ui);
	}
	
	@Override
	public void onFailure(String err_code,
			String err_msg, Context context) {
		super.onFailure(err_code, err_msg, context);
		UserInfo.getInstance().removeUserInfo();
		activity.userInfoLoaded = true;
	}
}
