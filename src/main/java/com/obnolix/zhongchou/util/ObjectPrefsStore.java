package com.obnolix.zhongchou.util;

import android.content.SharedPreferences;

/**
 * Keeps a Serializable object in the given preferences under a key (as Base64 text, through
 * AppUtils.saveObjectTo/loadObjectFrom). Failures are printed, not thrown; load then returns null.
 */
public class ObjectPrefsStore {

	public static void saveObject(SharedPreferences sp, String key, Object object) {
		try {
			AppUtils.saveObjectTo(null, sp, key, object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Object loadObject(SharedPreferences sp, String key) {
		try {
			return AppUtils.loadObjectFrom(null, sp, key);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
