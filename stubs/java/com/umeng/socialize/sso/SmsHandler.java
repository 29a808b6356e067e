// Stand-in for the old Umeng share SDK's SmsHandler (com.umeng.socialize.sso; the SDK is not served by
// any registry): the SMS share handler.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SmsHandler extends UMSsoHandler {

	public SmsHandler() {
		super(SHARE_MEDIA.SMS);
	}
}
