// Stand-in for the old Umeng share SDK's SHARE_MEDIA (com.umeng.socialize.bean; the SDK is not
// served by any registry): the platforms the app names. toString() gives the platform's short
// name, which the app uses in preference keys.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA("sina"), TENCENT("tencent"), QQ("qq"), QZONE("qzone"), RENREN("renren"),
	EMAIL("email"), SMS("sms"), WEIXIN("weixin"), WEIXIN_CIRCLE("weixin_circle");

	private final String name;

	SHARE_MEDIA(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
