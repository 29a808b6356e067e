package com.obnolix.zhongchou.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Tells the analytics service who uses this device: the logged-in user's id, and a new
 * registration or login.
 */
public class DeviceInfoReporter {

	public static void reportIdentifier(Context context, String userId) {
		if (!AppUtils.isBlank(userId)) {
			MobclickAgent.onProfileSignIn(userId);
		}
	}

	public static void registerDevice(Context context) {
		MobclickAgent.onEvent(context, "register_device");
	}
}
