// Stand-in for the old Umeng share SDK's TencentWBSsoHandler (com.umeng.socialize.sso; the SDK is not served by
// any registry): the Tencent Weibo sign-in handler.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class TencentWBSsoHandler extends UMSsoHandler {

	public TencentWBSsoHandler() {
		super(SHARE_MEDIA.TENCENT);
	}
}
