// Stand-in for the old Umeng share SDK's UMFriend (com.umeng.socialize.bean; the SDK is not served
// by any registry): one friend of the signed-in account on a platform, as getFriends reports it.
package com.umeng.socialize.bean;

public class UMFriend {

	private final String fid;
	private final String name;
	private final String icon;

	public UMFriend(String fid, String name, String icon) {
		this.fid = fid;
		this.name = name;
		this.icon = icon;
	}

	public String getFid() {
		return fid;
	}

	public String getName() {
		return name;
	}

	/** The URL of the friend's avatar. */
	public String getIcon() {
		return icon;
	}
}
