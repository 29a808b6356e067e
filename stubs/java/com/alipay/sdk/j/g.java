// Stand-in for an obfuscated class of the Alipay SDK (com.alipay.sdk.j.g; not served by any
// registry) that the app calls as a debug log (tag, message).
package com.alipay.sdk.j;

public class g {

	private g() {
	}

	public static void a(String tag, String message) {
		android.util.Log.d(tag, String.valueOf(message));
	}
}
