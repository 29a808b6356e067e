// Stand-in for the old Umeng share SDK's UMQQSsoHandler (com.umeng.socialize.sso; the SDK is not served by
// any registry): the QQ sign-in handler, made with the app's QQ app id and key.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {

	public final String appId;
	public final String appKey;

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(SHARE_MEDIA.QQ);
		this.appId = appId;
		this.appKey = appKey;
	}
}
