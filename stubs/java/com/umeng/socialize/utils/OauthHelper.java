// Stand-in for the old Umeng share SDK's OauthHelper (com.umeng.socialize.utils; the SDK is not
// served by any registry): which platforms the user has signed in to. Like the SDK, it keeps the
// sign-ins (uid and access token) in the app's shared preferences; UMSocialService records a
// successful doOauthVerify here and removes it on deleteOauth and loginout.
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {

	private static final String PREFS = "umeng_socialize_oauth";

	private OauthHelper() {
	}

	public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
		return prefs(context).getBoolean(platform.toString(), false);
	}

	public static void saveAuthentication(Context context, SHARE_MEDIA platform, Bundle values) {
		String key = platform.toString();
		prefs(context).edit()
				.putBoolean(key, true)
				.putString(key + "_uid", values.getString("uid"))
				.putString(key + "_access_token", values.getString("access_token"))
				.apply();
	}

	public static void removeAuthentication(Context context, SHARE_MEDIA platform) {
		String key = platform.toString();
		prefs(context).edit().remove(key).remove(key + "_uid").remove(key + "_access_token").apply();
	}

	public static void removeAll(Context context) {
		prefs(context).edit().clear().apply();
	}

	private static SharedPreferences prefs(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		return app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
