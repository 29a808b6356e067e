/*
 * Builds a bottom share popup for a project and routes its buttons to share channels. Each
 * constructor registers QQ, QZone, Sina, Tencent Weibo, SMS and email handlers with the Umeng
 * social service, then inflates the layout and attaches one ShareClickListener to every button.
 * configureShare must run before any share, because it creates the ShareHelper that every channel
 * method uses. show dims the activity window, and the dismiss listener restores the saved alpha.
 * Taps are reported to the server through reportShareStatistic, while the public share methods
 * post directly with ShareResultListener.
 */
package com.obnolix.zhongchou.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.RequestFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.Log;

import java.io.File;

/**
 * 项目相关分享弹窗
 * 
 */
public class ShareDialog {
	/**
	 * Created only when initViews is told the user is logged in; ShareClickListener reads and
	 * dismisses it directly.
	 */
	PopupWindow popupWindow;
	private LayoutInflater inflater;
	private View shareView;

	public UMSocialService socialService;
	/**
	 * Created by configureShare and read by ShareClickListener and every share method.
	 */
	ShareHelper shareController;
	public ShareCallback callback;
	private int[] shareLayoutIds = new int[] { R.id.share_layout1, R.id.share_layout2, R.id.share_layout3,
			R.id.share_layout4, R.id.share_layout5, R.id.share_layout6, R.id.share_layout7, R.id.share_layout8,
			R.id.share_layout9, R.id.share_cancel, R.id.copy_project_url };
	Activity activity;
	String cacheKey;
	String projectUrl;
	private View anchorView;
	/**
	 * Chooses the "initproj_share" or "noinit_share" analytics prefix in ShareClickListener.
	 */
	boolean initialized;
	/**
	 * shareTitle defaults to empty and shareText stays null unless the seven-argument constructor
	 * sets them; both feed the WeChat and QQ share calls.
	 */
	String shareTitle = "";
	String shareText;
	/**
	 * reportShareStatistic sends nothing unless pageType and projectId are both non-empty, and
	 * only the six-argument constructor sets projectId.
	 */
	private String pageType;
	private String projectId;

	public interface ShareCallback {
	}

	/**
	 * The constructors differ only in which of pageType, projectId, shareTitle and shareText they
	 * set; each calls initSocialSdk and then initViews.
	 */
	public ShareDialog(Activity activity, boolean isLoggined, View anchorView, boolean initialized) {
		this.initialized = initialized;
		this.activity = activity;
		initSocialSdk();
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.anchorView = anchorView;
		initViews(isLoggined);
	}

	public ShareDialog(Activity activity, boolean isLoggined, View anchorView, boolean initialized, String pageType) {
		this.initialized = initialized;
		this.activity = activity;
		this.pageType = pageType;
		initSocialSdk();
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.anchorView = anchorView;
		initViews(isLoggined);
	}
	
	public ShareDialog(Activity activity, boolean isLoggined, View anchorView, boolean initialized, String pageType, String projectId) {
		this.initialized = initialized;
		this.activity = activity;
		this.pageType = pageType;
		this.projectId = projectId;
		initSocialSdk();
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.anchorView = anchorView;
		initViews(isLoggined);
	}

	public ShareDialog(Activity activity, boolean isLoggined, View anchorView, boolean initialized, String pageType,
			String shareTitle, String shareText) {
		this.initialized = initialized;
		this.activity = activity;
		this.pageType = pageType;
		this.shareTitle = shareTitle;
		this.shareText = shareText;
		initSocialSdk();
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.anchorView = anchorView;
		initViews(isLoggined);
	}

	/**
	 * Requires configureShare to have run first, since shareController is null until then.
	 */
	public void setSharing(boolean isSharing) {
		shareController.setCustomContent(true);
	}

	private void initViews(boolean isLoggined) {
		shareView = inflater.inflate(R.layout.share, null);
		View.OnClickListener listener = new ShareClickListener(this);
		for (int i = 0; i < shareLayoutIds.length; i++) {
			shareView.findViewById(shareLayoutIds[i]).setOnClickListener(listener);
		}
		// Guests get no popup window, and index 8 (share_layout9, the QZone entry) is hidden.
		if (isLoggined) {
			initPopupWindow();
		} else {
			shareView.findViewById(shareLayoutIds[8]).setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a new ShareHelper on each call, so settings such as setSharing must be applied after
	 * it.
	 */
	public void configureShare(String projectURl, String title, String text, String imagePath, String cacheKey) {
		this.projectUrl = projectURl;
		shareController = new ShareHelper(activity, projectURl, title, text);
		shareController.setSocialService(socialService);
		// Falls back to a cached image only when no path is given but a cache key is. The file is
		// named by the key's hashCode, so key "a" gives "<cache dir>/97"; otherwise imagePath
		// passes through unchanged.
		imagePath = TextUtils.isEmpty(imagePath) && !TextUtils.isEmpty(cacheKey) ? StorageUtils
				.getCacheDirectory(activity) + File.separator + cacheKey.hashCode() : imagePath;
		shareController.setImagePath(imagePath);
		this.cacheKey = cacheKey;
	}

	/**
	 * Writes the clipboard and toasts success only for a non-empty URL; a null or empty URL shows
	 * the failure toast and leaves the clipboard untouched.
	 */
	void copyToClipboard(String copyUrl) {
		if (!AppUtils.isEmptyOrNull(copyUrl)) {
			ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(copyUrl);
			ToastUtil.showToast(activity, "复制成功");
		} else {
			ToastUtil.showToast(activity, "复制失败");
		}
	}

	public void setCallback(ShareCallback callback) {
		this.callback = callback;
	}

	/**
	 * Needs the popup built for a logged-in user; dimming to 0.3 first saves the current alpha so
	 * dismissal can restore it.
	 */
	public void show() {
		setWindowAlpha(true, .3f);
		popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Window alpha captured by the last dimming call and put back on dismiss.
	 */
	private float savedAlpha;

	/**
	 * With updateAlpha true it stores the current alpha and applies the given one; with false the
	 * argument is ignored and the stored value returns, so a restore relies on an earlier dimming
	 * call. setAttributes pushes the change to the window.
	 */
	final void setWindowAlpha(boolean updateAlpha, float alpha) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		if (updateAlpha) {
			savedAlpha = layoutParams.alpha;
			layoutParams.alpha = alpha;
		} else {
			layoutParams.alpha = savedAlpha;
		}
		window.setAttributes(layoutParams);
	}

	private void initPopupWindow() {
		popupWindow = new PopupWindow(shareView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.bottom_up_down_style);
		// A transparent background together with focusable and outside-touchable lets a touch
		// outside close the popup, which fires DismissListener2.
		ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(colorDrawable);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new DismissListener2(this));
	}

	/**
	 * QQ and QZone get handlers built from the same app id and key; Sina, Tencent Weibo, SMS and
	 * email handlers are then added to the shared service config, SDK toasts are turned off and
	 * SDK logging is enabled.
	 */
	private void initSocialSdk() {
		// 使用QQ登录时，需要在此处对QQ平台进行配置
		String qqId = "YOUR_QQ_APP_ID";
		String qqKey = "YOUR_QQ_APP_KEY";
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, qqId, qqKey);
		qqSsoHandler.addToSocialSDK();

		// 添加QQ空间的sso授权功能
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, qqId, qqKey);
		qZoneSsoHandler.addToSocialSDK();

		socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

		SocializeConfig config = socialService.getConfig();
		config.setSsoHandler(new SinaSsoHandler());
		config.setSsoHandler(new TencentWBSsoHandler());
		config.setSsoHandler(new SmsHandler());
		config.setSsoHandler(new EmailHandler());

		config.closeToast();
		Log.LOG = true;
	}

	/**
	 * Unlike the other public share methods it never calls postShare, so WeChat Moments results
	 * get no toast; every public share method logs a "noinit_share" event whatever the initialized
	 * flag is.
	 */
	public void shareWechatMoments() {
		MobclickAgent.onEvent(activity, "noinit_share2");
		shareController.shareToWeixinWithTag(0, null, true, ShareHelper.TYPE_WEBPAGE, shareTitle, shareText);
	}

	public void shareQzone() {
		SHARE_MEDIA qzone = SHARE_MEDIA.QZONE;
		shareController.shareToQZone();
		MobclickAgent.onEvent(activity, "noinit_share9");
		postShare(qzone);
	}

	public void shareSina() {
		SHARE_MEDIA sina = SHARE_MEDIA.SINA;
		// Sina is given empty text here rather than shareText.
		shareController.shareToSina("");
		MobclickAgent.onEvent(activity, "noinit_share3");
		postShare(sina);
	}

	public void shareWechatFriend() {
		shareController.shareToWeixinWithTag(0, null, false, ShareHelper.TYPE_WEBPAGE, shareTitle, shareText);
		MobclickAgent.onEvent(activity, "noinit_share1");
		// WeChat friend passes a null platform, which postShare skips.
		postShare((SHARE_MEDIA) null);
	}

	public void shareQq() {
		SHARE_MEDIA qq = SHARE_MEDIA.QQ;
		// QQ content is set through setTopicInfo with the text first and the title second.
		shareController.setTopicInfo(shareText, shareTitle);
		MobclickAgent.onEvent(activity, "noinit_share5");
		postShare(qq);
	}

	/**
	 * A null target returns at once. socialService is fetched again only when missing, and results
	 * go to ShareResultListener, which toasts failures.
	 */
	private void postShare(SHARE_MEDIA shareTarget) {
		if (shareTarget == null) {
			return;
		}
		if (socialService == null) {
			socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
		}
		socialService.postShare(activity, shareTarget, new ShareResultListener(this));
	}
	
	/**
	 * Maps the channel code to a type, and pageType to a from code ("xqy" gives 2-x, "publish"
	 * gives 3-x, anything else empty). For example, code 3 on "xqy" sends type "sn" with from
	 * "2-5". Codes without a case (0, 4, 6, 7, 8) still send a request with both values empty.
	 */
	void reportShareStatistic(int shareChannelCode) {
		if (!AppUtils.isEmptyOrNull(pageType) && !AppUtils.isEmptyOrNull(projectId)) {
			String from = "";
			String type = "";
			switch (shareChannelCode) {
				case 9:
					type = "qqz";
					if ("xqy".equals(pageType)) {
						from = "2-4";
					} else if ("publish".equals(pageType)) {
						from = "3-4";
					}
					break;
				case 3:
					type = "sn";
					if ("xqy".equals(pageType)) {
						from = "2-5";
					} else if ("publish".equals(pageType)) {
						from = "3-5";
					}
					break;
				case 1:
					type = "wx";
					if ("xqy".equals(pageType)) {
						from = "2-1";
					} else if ("publish".equals(pageType)) {
						from = "3-1";
					}
					break;
				case 2:
					type = "wxc";
					if ("xqy".equals(pageType)) {
						from = "2-3";
					} else if ("publish".equals(pageType)) {
						from = "3-3";
					}
					break;
				case 5:
					type = "qq";
					if ("xqy".equals(pageType)) {
						from = "2-2";
					} else if ("publish".equals(pageType)) {
						from = "3-2";
					}
					break;
				case 10:
					type = "other";
					if ("xqy".equals(pageType)) {
						from = "2-6";
					} else if ("publish".equals(pageType)) {
						from = "3-6";
					}
					break;
			}
			// The reply goes to ApiCallbackListener, whose callbacks do nothing.
			RequestFactory.shareLog(activity, new ApiCallbackListener(this), projectId, type, from);
		}
	}

	
}
