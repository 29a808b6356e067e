// Stand-in for the old Umeng share SDK's BaseShareContent (com.umeng.socialize.media; the SDK is
// not served by any registry): the text and image of a share aimed at one platform, handed to
// UMSocialService.setShareMedia.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {

	private String shareContent;
	private UMImage shareImage;

	public void setShareContent(String text) {
		this.shareContent = text;
	}

	public void setShareImage(UMImage image) {
		this.shareImage = image;
	}

	public String getShareContent() {
		return shareContent;
	}

	public UMImage getShareImage() {
		return shareImage;
	}

	/** The platform whose shares use this content. */
	public abstract SHARE_MEDIA getTargetPlatform();
}
