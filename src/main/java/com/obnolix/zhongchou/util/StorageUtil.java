package com.obnolix.zhongchou.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.activity.FirstDealActivity;
import com.obnolix.zhongchou.activity.FirstSupportActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;

import java.io.File;

/**
 * Stored values and small screen helpers of the older screens (the four-tab main screen, the
 * partner project flow, the browsing history). Values live in the same preference files the rest
 * of the app reads: the per-user reminder counts in "GetNews" + user id, the circle feed timestamp
 * in "dynamic_" + user id.
 */
public class StorageUtil {

	public static String getString(Context context, String pref, String key) {
		return AppUtils.getString2(context, pref, key);
	}

	public static int getInt(Context context, String pref, String key) {
		return AppUtils.getInt2(context, pref, key);
	}

	/** A timestamp never stored reads as "0", so the server sends everything since the start. */
	public static String getTimestamp(Context context, String pref, String key) {
		return AppUtils.getStringOrZero(context, pref, key);
	}

	public static void saveMessageCount(Context context, int count) {
		AppUtils.saveInt(context, newsPrefs(), "Messages", count);
	}

	/** The count arrives as text; text that is no number stores nothing. */
	public static void saveFriendNewsCount(Context context, String count) {
		try {
			AppUtils.saveInt(context, newsPrefs(), "FriendNews", Integer.parseInt(count.trim()));
		} catch (Exception e) {
			Logger.logInfo("StorageUtil", "friend news count " + count);
		}
	}

	/** Forgets the newest circle feed time, so the next reminder poll counts the feed again. */
	public static void clearFeedTimestamp(Context context) {
		AppUtils.removePreference(context, "dynamic_" + MobileApplication.getInstance().getLoginUserId(),
				"feedstamp");
	}

	public static File getImageCacheDir(Context context) {
		return AppUtils.getImageCacheDirectory(context);
	}

	/** Saves the bitmap in the image cache under the given name. */
	public static void saveBitmap(Context context, String name, Bitmap bitmap) {
		AppUtils.saveBitmapToCache(context, name, bitmap);
	}

	public static int dip2px(Context context, float dip) {
		return AppUtils.dipToPx(context, dip);
	}

	/** The side of a full-width image: the screen width. */
	public static int getImageSize(Activity activity) {
		return AppUtils.getScreenWidth(activity);
	}

	/**
	 * Opens a project's detail page; initType is handed on as ProductDetailsActivity reads it. The
	 * third argument is not read (the only caller passes null).
	 */
	public static void openProjectDetail(Activity activity, String projectId, String unused, int initType) {
		Intent intent = new Intent(activity, ProductDetailsActivity.class);
		intent.putExtra("pid", projectId);
		intent.putExtra("initType", initType);
		activity.startActivity(intent);
	}

	/** Ends the partner support flow: the agreement and form screens close, the project stays. */
	public static void finishSupportFlow(Context context) {
		ActivityStack.getInstance().finishActivity(FirstSupportActivity.class);
		ActivityStack.getInstance().finishActivity(FirstDealActivity.class);
	}

	private static String newsPrefs() {
		return "GetNews" + MobileApplication.getInstance().getLoginUserId();
	}
}
