/*
 * Updates the user info screen from change broadcasts: "exchange_city" refreshes the location
 * views and "exchange_phone" reloads the stored mobile number. Broadcasts without extras, or with
 * any other type, are ignored.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obnolix.zhongchou.util.AppUtils;

class UserInfoBroadcastReceiver extends BroadcastReceiver {
	final UserInfo_New_Activity activity;

	UserInfoBroadcastReceiver(UserInfo_New_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		Bundle extras = paramIntent.getExtras();
		if (null != extras) {
			String type = extras.getString("type");
			if ("exchange_city".equals(type)) {// 常住地变更
				UserInfo_New_Activity.refreshLocationViews();
			} else if ("exchange_phone".equals(type)) {// 手机号变更
				// The new number is read from "mobile" under "config" and masked by the activity
				// before it is shown.
				activity.mobileView.setText(activity.maskMobile(AppUtils
						.getString2(activity.context,
								"config", "mobile")));
			}
		}
	}
}
