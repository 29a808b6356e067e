// Stand-in for the old Umeng share SDK's SinaSsoHandler (com.umeng.socialize.sso; the SDK is not served by
// any registry): the Sina Weibo sign-in handler.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {

	public SinaSsoHandler() {
		super(SHARE_MEDIA.SINA);
	}
}
