package com.obnolix.zhongchou.activity;

import android.os.Bundle;

import com.obnolix.zhongchou.BaseActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UMToken;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.utils.OauthHelper;

/**
 * The add-friends screens' calls into the share SDK for a weibo account: signing in, reading the
 * signed-in account's info, and handing the SDK a token the app kept from an earlier sign-in.
 */
public class SocialHelper {

	/** Signs in to the platform; the listener gets the account's "uid" and "access_token". */
	static void doOauthVerify(BaseActivity activity, SHARE_MEDIA platform,
			SocializeListeners.UMAuthListener listener) {
		activity.socialService.doOauthVerify(activity, platform, listener);
	}

	/** Reads the signed-in account's info (uid, name, token) from the platform. */
	static void getPlatformInfo(BaseActivity activity, SHARE_MEDIA platform,
			SocializeListeners.UMDataListener listener) {
		activity.socialService.getPlatformInfo(activity, platform, listener);
	}

	/**
	 * Gives the SDK back a sign-in the app stored (account id and access token), so that the
	 * platform counts as signed in again; the listener hears status 200 on the main thread.
	 */
	static void uploadToken(final BaseActivity activity, UMToken token,
			final SocializeListeners.SocializeClientListener listener) {
		SHARE_MEDIA platform = null;
		for (SHARE_MEDIA media : SHARE_MEDIA.values()) {
			if (media.toString().equals(token.pair.platform)) {
				platform = media;
			}
		}
		if (platform != null) {
			Bundle values = new Bundle();
			values.putString("uid", token.pair.usid);
			values.putString("access_token", token.accessToken);
			OauthHelper.saveAuthentication(activity, platform, values);
		}
		final int status = platform != null ? 200 : -101;
		if (listener != null) {
			listener.onStart();
			BaseActivity.getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					listener.onComplete(status, null);
				}
			});
		}
	}
}
