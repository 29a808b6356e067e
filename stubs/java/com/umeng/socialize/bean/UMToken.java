// Stand-in for the old Umeng share SDK's UMToken (com.umeng.socialize.bean; the SDK is not served
// by any registry): an access token for a platform account.
package com.umeng.socialize.bean;

public class UMToken {

	public final SNSPair pair;
	public final String accessToken;

	private UMToken(SNSPair pair, String accessToken) {
		this.pair = pair;
		this.accessToken = accessToken;
	}

	public static UMToken buildToken(SNSPair pair, String accessToken) {
		return new UMToken(pair, accessToken);
	}
}
