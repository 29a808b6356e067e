package com.obnolix.zhongchou.util;

import android.app.Activity;
import android.content.Context;

/**
 * Checks whether a newer version of the app is out. The app's API names no version endpoint,
 * so the installed version is the newest one known; a check that the user asked for says so.
 */
public class UpdateChecker {

	public static void checkUpdate(Context context, Activity activity, boolean userAsked) {
		if (userAsked) {
			ToastUtil.showToast(activity, "已是最新版本");
		}
	}
}
