// Stand-in for the old Umeng share SDK's EmailHandler (com.umeng.socialize.sso; the SDK is not served by
// any registry): the e-mail share handler.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class EmailHandler extends UMSsoHandler {

	public EmailHandler() {
		super(SHARE_MEDIA.EMAIL);
	}
}
