package com.obnolix.zhongchou.util;

import android.util.Log;

/**
 * Debug output to the Android log, written only while AppConfig.loggingEnabled is on.
 */
public class LogUtils {

	public static void log(String tag, String message) {
		if (AppConfig.loggingEnabled) {
			Log.d(tag, String.valueOf(message));
		}
	}
}
