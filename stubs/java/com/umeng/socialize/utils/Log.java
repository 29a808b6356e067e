// Stand-in for the old Umeng share SDK's Log (com.umeng.socialize.utils; the SDK is not served by
// any registry): the switch of the SDK's debug log.
package com.umeng.socialize.utils;

public class Log {

	public static boolean LOG = false;

	private Log() {
	}
}
