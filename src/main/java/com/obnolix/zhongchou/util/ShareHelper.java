package com.obnolix.zhongchou.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * Shares one page (link, title, description, optional image) through the Umeng share service.
 * The WeChat methods send the share themselves (directShare). The other platforms' methods only
 * set the text and image of the share on the service; the caller then posts it with
 * socialService.postShare(activity, platform, listener).
 * The image of a share is the bitmap handed in, else the file set with setImagePath, else the
 * drawable resource handed in (0: none).
 */
public class ShareHelper {

	/** WeChat share of a web page: title, description, link and image. */
	public static final int TYPE_WEBPAGE = 1;
	/** WeChat share of a text: description and link. */
	public static final int TYPE_TEXT = 2;

	private final Activity activity;
	private final String url;
	private final String title;
	private final String desc;
	private UMSocialService socialService;
	private String imagePath;
	/** True: the description is shared as it is, without the title in front of it. */
	private boolean customContent;

	public ShareHelper(Activity activity, String url, String title, String desc) {
		this.activity = activity;
		this.url = url;
		this.title = title;
		this.desc = desc;
		this.socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
	}

	public void setSocialService(UMSocialService socialService) {
		if (socialService != null) {
			this.socialService = socialService;
		}
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setCustomContent(boolean customContent) {
		this.customContent = customContent;
	}

	// ---- WeChat: shared at once ----

	/**
	 * Shares the page to WeChat: to the moments (timeline, SHARE_MEDIA.WEIXIN_CIRCLE) or to a chat
	 * (SHARE_MEDIA.WEIXIN).
	 *
	 * @param thumbRes drawable shown when there is no bitmap and no image file (0: none)
	 * @param type TYPE_WEBPAGE or TYPE_TEXT
	 */
	public void shareToWeixin(int thumbRes, Bitmap bitmap, boolean timeline, int type) {
		shareToWeixinWithTag(thumbRes, bitmap, timeline, type, null, null);
	}

	/** As shareToWeixin, with a title and text of its own where they are not empty. */
	public void shareToWeixinWithTag(int thumbRes, Bitmap bitmap, boolean timeline, int type,
			String tagTitle, String tagText) {
		String shareTitle = TextUtils.isEmpty(tagTitle) ? title : tagTitle;
		String shareDesc = TextUtils.isEmpty(tagText) ? desc : tagText;
		String text;
		UMImage image = null;
		if (type == TYPE_TEXT) {
			text = join(shareDesc, url);
		} else {
			text = join(compose(shareTitle, shareDesc), url);
			image = image(thumbRes, bitmap);
		}
		SHARE_MEDIA platform = timeline ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
		prepare(platform, text, image);
		socialService.directShare(activity, platform, null);
	}

	/** Shares an image (the bitmap, else the image file) with the page to WeChat. */
	public void shareImage(int thumbRes, Bitmap bitmap, boolean timeline, int type) {
		shareToWeixin(thumbRes, bitmap, timeline, type);
	}

	// ---- other platforms: content set here, posted by the caller ----

	/** Sina weibo: the text given (else the description), then the link, with the image. */
	public void shareToSina(String text) {
		String content = join(TextUtils.isEmpty(text) ? compose(title, desc) : text, url);
		SinaShareContent sina = new SinaShareContent();
		sina.setShareContent(content);
		sina.setShareImage(image(0, null));
		socialService.setShareContent(content);
		socialService.setShareMedia(sina);
	}

	/** Tencent weibo: title, description, link, with the image. */
	public void shareToTencentWb() {
		String content = join(compose(title, desc), url);
		TencentWbShareContent tencent = new TencentWbShareContent();
		tencent.setShareContent(content);
		tencent.setShareImage(image(0, null));
		socialService.setShareContent(content);
		socialService.setShareMedia(tencent);
	}

	/** QQ: the given text and title (else the page's), the link and the image. */
	public void setTopicInfo(String text, String topicTitle) {
		String shareTitle = TextUtils.isEmpty(topicTitle) ? title : topicTitle;
		String shareDesc = TextUtils.isEmpty(text) ? desc : text;
		prepare(SHARE_MEDIA.QQ, join(compose(shareTitle, shareDesc), url), image(0, null));
	}

	/** QQ with the bitmap, else the image file, else the drawable thumbRes as image. */
	public void shareToQQ(int thumbRes, Bitmap bitmap) {
		prepare(SHARE_MEDIA.QQ, join(compose(title, desc), url), image(thumbRes, bitmap));
	}

	public void shareToQZone() {
		prepare(SHARE_MEDIA.QZONE, join(compose(title, desc), url), image(0, null));
	}

	public void shareToRenren() {
		prepare(SHARE_MEDIA.RENREN, join(compose(title, desc), url), image(0, null));
	}

	/**
	 * E-mail: the text (else the description) under the title, the link and the address of the
	 * page's picture (imageUrl, may be empty); the image file is attached.
	 */
	public void shareToMail(String imageUrl, String text) {
		String body = join(compose(title, TextUtils.isEmpty(text) ? desc : text), url);
		body = join(body, imageUrl);
		prepare(SHARE_MEDIA.EMAIL, body, image(0, null));
	}

	/** SMS: the text (else the description) and the link, no image. */
	public void shareToSms(String text) {
		prepare(SHARE_MEDIA.SMS, join(TextUtils.isEmpty(text) ? compose(title, desc) : text, url), null);
	}

	// ---- helpers ----

	private void prepare(final SHARE_MEDIA platform, String text, UMImage image) {
		BaseShareContent content = new BaseShareContent() {
			@Override
			public SHARE_MEDIA getTargetPlatform() {
				return platform;
			}
		};
		content.setShareContent(text);
		content.setShareImage(image);
		socialService.setShareContent(text);
		socialService.setShareMedia(content);
	}

	/** "title：desc", or either one alone; with custom content the description alone. */
	private String compose(String shareTitle, String shareDesc) {
		if (customContent && !TextUtils.isEmpty(shareDesc)) {
			return shareDesc;
		}
		if (TextUtils.isEmpty(shareTitle)) {
			return shareDesc == null ? "" : shareDesc;
		}
		if (TextUtils.isEmpty(shareDesc)) {
			return shareTitle;
		}
		return shareTitle + "：" + shareDesc;
	}

	private static String join(String text, String extra) {
		if (TextUtils.isEmpty(extra)) {
			return text == null ? "" : text;
		}
		if (TextUtils.isEmpty(text)) {
			return extra;
		}
		return text + " " + extra;
	}

	private UMImage image(int thumbRes, Bitmap bitmap) {
		if (bitmap == null && !TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
			bitmap = BitmapFactory.decodeFile(imagePath);
		}
		if (bitmap == null && thumbRes != 0) {
			bitmap = BitmapFactory.decodeResource(activity.getResources(), thumbRes);
		}
		return bitmap == null ? null : new UMImage(activity, bitmap);
	}
}
