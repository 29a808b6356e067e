// Stand-in for the old Umeng share SDK's SNSPair (com.umeng.socialize.bean; the SDK is not served
// by any registry): a platform name and the user's id on it.
package com.umeng.socialize.bean;

public class SNSPair {

	public final String platform;
	public final String usid;

	public SNSPair(String platform, String usid) {
		this.platform = platform;
		this.usid = usid;
	}
}
