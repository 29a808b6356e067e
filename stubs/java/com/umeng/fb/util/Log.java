// Stand-in for Umeng feedback's Log (com.umeng.fb.util; the discontinued SDK is not served by any
// registry): the SDK's debug log, written to android.util.Log.
package com.umeng.fb.util;

public class Log {

	private Log() {
	}

	public static void e(String tag, String message) {
		android.util.Log.e(tag, message);
	}

	public static void d(String tag, String message) {
		android.util.Log.d(tag, message);
	}
}
