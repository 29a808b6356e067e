package com.obnolix.zhongchou.util;

import android.util.Log;

/**
 * Debug output to the Android log, written only while AppConfig.loggingEnabled is on.
 */
public class LogUtil {

	public static void debug(String tag, String message) {
		if (AppConfig.loggingEnabled) {
			Log.d(tag, String.valueOf(message));
		}
	}

	/** The value (a text, a number...) as an info line. */
	public static void log(String tag, Object value) {
		if (AppConfig.loggingEnabled) {
			Log.i(tag, String.valueOf(value));
		}
	}
}
