// Stand-in for the old Umeng share SDK's SinaShareContent (com.umeng.socialize.media; the SDK is not served
// by any registry): the text and image of a share to Sina Weibo.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaShareContent extends BaseShareContent {

	@Override
	public SHARE_MEDIA getTargetPlatform() {
		return SHARE_MEDIA.SINA;
	}
}
