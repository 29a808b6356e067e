package com.obnolix.zhongchou.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.update.UpdateAgent;

/**
 * Checks whether a newer version of the app is out through Umeng's update SDK, which shows its
 * update dialog for one; a check that the user asked for says when there is none.
 */
public class UpdateChecker {

	public static void checkUpdate(Context context, Activity activity, boolean userAsked) {
		if (!UpdateAgent.update(activity) && userAsked) {
			ToastUtil.showToast(activity, "已是最新版本");
		}
	}
}
