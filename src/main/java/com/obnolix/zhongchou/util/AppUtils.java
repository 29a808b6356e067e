/*
 * Static helpers for an Android app covering several areas: screen metrics and dp or sp to pixel
 * conversion, and reading and writing SharedPreferences, including Java-serialized objects stored
 * as Base64 strings and user profile fields in the config file. It also sends broadcasts on a few
 * custom actions, which receivers tell apart by a type extra, and decodes, rotates, compresses and
 * writes bitmaps. Most methods stand alone. The shared state is the lastClickTime field, used by
 * both rapid-click checks, and the preference file names and keys that writers and readers must
 * agree on, such as the config keys written by saveUserInfo and saveMyString and read by getName,
 * getUserID and getUserId. The image path chains decodeScaledBitmap, getImageRotation and
 * rotateBitmap, then a quality-lowering JPEG loop that writes the result under
 * AppConfig.imageCacheDir.
 */
package com.obnolix.zhongchou.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.vo.BankBindInfo;
import com.obnolix.zhongchou.vo.Credits;
import com.obnolix.zhongchou.vo.MyString;
import com.obnolix.zhongchou.vo.PushSetting;
import com.obnolix.zhongchou.vo.UserInfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, and lastClickTime is the only mutable state, so rapid-click detection is
 * shared by all callers in the process.
 */
public class AppUtils {
	private static final Pattern emailPattern = Pattern
			.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	/**
	 * Epoch milliseconds of the last click that was not judged rapid. It starts at 0, so the first
	 * check always passes, and both isRapidClick and isRapidClickWithin read and update it without
	 * synchronization.
	 */
	private static long lastClickTime;// 快速点击

	/**
	 * 设置绑定状态
	 */
	public static void setBindFlag(Context context, boolean bound) {

		// Stores ok when bound and not otherwise, under bind_flag in the app's default preferences
		// rather than a named file; commit writes synchronously on the calling thread.
		String bindFlag = "not";
		if (bound) {
			bindFlag = "ok";
		}
		SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		SharedPreferences.Editor editor = mySharedPreferences.edit();

		editor.putString("bind_flag", bindFlag);

		editor.commit();

	}

	/** 获取四分之三屏幕宽 **/
	public static int getThreeQuarterScreenWidth(Activity activity) {
		// Multiplies before dividing so integer division truncates only once: a 1080-pixel width
		// gives 3240, then 810.
		return getScreenWidth(activity) * 3 / 4;
	}

	/** 获取屏幕高 **/
	public static int getScreenHeight(Activity activity) {
		// getMetrics fills the supplied object with the default display's current size, which
		// follows rotation and can exclude system decorations, so it can be smaller than the
		// physical panel.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/** 获取屏幕宽 **/
	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	
	/** 获取屏幕密度 **/
	public static float getScreenDensity(Activity activity) {
		// Density is the dp-to-pixel factor, for example 2.0 where 1 dp is 2 pixels; dipToPx reads
		// the same value from Resources instead of the window.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.density;
	}

	/** 是否快速点击(间隔500毫秒) **/
	public static boolean isRapidClick() {
		// A click is rapid when it comes under 500 ms after the last accepted one. A rapid click
		// does not move lastClickTime, so taps are measured from the first accepted tap: after an
		// accepted tap at 1000, taps at 1300 and 1450 return true, while a tap at 1600 returns
		// false and becomes the new reference. A difference of zero or less counts as not rapid.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/** 手机键盘高 **/
	public static int getSoftHeight(Activity activity) {
		// Reads the height saved by setSoftHeight from the private file home. Until one is saved,
		// it estimates 46.1 percent of the screen height: 1920 * 0.461 = 885.12, cast down to 885.
		return activity.getSharedPreferences("home", Context.MODE_PRIVATE).getInt("SOFT_HEIGHT", (int) (getScreenHeight(activity) * 0.461));
	}

	/** 设置手机键盘高 **/
	public static void setSoftHeight(Context context, int height) {
		// Uses the same home file and SOFT_HEIGHT key that getSoftHeight reads.
		context.getSharedPreferences("home", Context.MODE_PRIVATE).edit().putInt("SOFT_HEIGHT", height).commit();
	}

	/** 保存String类型 **/
	public static void putStringPref(Context context, String pref, String key, String value) {
		// Opens the named private file and delegates to the overload taking a SharedPreferences.
		// Each call commits separately, so several writes cost several disk commits.
		SharedPreferences sp = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
		putStringPref(context, sp, key, value);
	}

	/** 保存int类型 **/
	public static void saveInt(Context context, String pref, String key, int value) {
		SharedPreferences sp = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
		putIntPref(context, sp, key, value);
	}

	/** 保存Long类型 **/
	public static void saveLong(Context context, String pref, String key, long value) {
		SharedPreferences sp = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
		putLongPref(context, sp, key, value);
	}

	/** 保存Boolean类型 **/
	public static void saveBoolean(Context context, String pref, String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
		putBooleanPref(context, sp, key, value);
	}

	/** 保存String类型 **/
	public static void putStringPref(Context context, SharedPreferences pref, String key, String value) {
		// The context argument is not used, and the boolean returned by commit is ignored. Passing
		// a null value to putString removes the key rather than storing null.
		pref.edit().putString(key, value).commit();
	}

	/** 保存Boolean类型 **/
	public static void putBooleanPref(Context context, SharedPreferences pref, String key, boolean value) {
		pref.edit().putBoolean(key, value).commit();
	}

	/** 保存int类型 **/
	public static void putIntPref(Context context, SharedPreferences pref, String key, int value) {
		pref.edit().putInt(key, value).commit();
	}

	/** 保存Long类型 **/
	public static void putLongPref(Context context, SharedPreferences pref, String key, long value) {
		pref.edit().putLong(key, value).commit();
	}

	/** 保存MyString **/
	public static void saveMyString(Context context, MyString user) {
		// Writes the userID, headerUrl and name keys that saveUserInfo also writes, plus is_self.
		// userID and user_id are two separate keys filled from two different getters.
		Logger.logInfo("second userid:" , user.getUserID());
		putStringPref(context, "config", "userID", user.getUserID());
		putStringPref(context, "config", "headerUrl", user.getHeaderUrl());
		setUserId(context, user.getUser_id());
		putStringPref(context, "config", "name", user.getName());
		putStringPref(context, "config", "is_self", user.getIs_self());
	}

	/** 获取用户头像 **/
	public static String getHeaderUrl(Context context) {
		return getString2(context, "config", "headerUrl");
	}

	/** 获取用户name **/
	public static String getName(Context context) {
		return getString2(context, "config", "name");
	}

	/** 获取用户userID **/
	public static String getUserID(Context context) {
		return getString2(context, "config", "userID");
	}

	/** 保存用户user_id **/
	public static void setUserId(Context context, String userid) {
		putStringPref(context, "config", "user_id", userid);
	}

	/** 获取user_id **/
	public static String getUserId(Context context) {
		return getString2(context, "config", "user_id");
	}

	/** 保存推送设置 **/
	public static void saveNoticeSetting(Context context, String name, PushSetting pushSet) {
		// Each name gets its own preference file, NoticeSet followed by the name, holding four
		// string keys that getNoticeSetting reads back.
		putStringPref(context, "NoticeSet" + name, "pm", pushSet.getPm());
		putStringPref(context, "NoticeSet" + name, "friend", pushSet.getFriend());
		putStringPref(context, "NoticeSet" + name, "feed", pushSet.getFeed());
		putStringPref(context, "NoticeSet" + name, "project", pushSet.getProject());
	}

	/** 获取推送 **/
	public static PushSetting getNoticeSetting(Context context, String name) {
		// Fields never saved come back as null, because getString2 defaults to null rather than to
		// an empty string.
		PushSetting pushSetting = new PushSetting();
		pushSetting.setPm(getString2(context, "NoticeSet" + name, "pm"));
		pushSetting.setFriend(getString2(context, "NoticeSet" + name, "friend"));
		pushSetting.setFeed(getString2(context, "NoticeSet" + name, "feed"));
		pushSetting.setProject(getString2(context, "NoticeSet" + name, "project"));
		return pushSetting;
	}

	/** 关注或者取消关注广播 **/
	public static void sendFocusBroadcast(Context context, String pid,
			String name, String imageUrl, String status, boolean isExit) {
		// Receivers of com.zhongchou.message tell messages apart by the type extra. Here type is
		// isFocus, the isFocus flag is always true, and hasFocus carries the isExit argument.
		Intent intent = new Intent("com.zhongchou.message");
		Bundle bundle = new Bundle();
		bundle.putString("type", "isFocus");
		bundle.putBoolean("isFocus", true);
		bundle.putString("ProjectID", pid);
		bundle.putString("ProductName", name);
		bundle.putString("ImageUrl", imageUrl);
		bundle.putString("Status", status);
		bundle.putBoolean("hasFocus", isExit);
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}

	/** 发送阅读信息广播 **/
	public static void sendReadMessageBroadcast(Context context, int stuff) {
		// Same shared action with type ReadMessage; messageNumber carries stuff unchanged as an
		// int extra.
		Intent intent = new Intent("com.zhongchou.message");
		Bundle bundle = new Bundle();
		bundle.putString("type", "ReadMessage");
		bundle.putInt("messageNumber", stuff);
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}

	/** 关闭支持页 广播 **/
	public static void sendCloseOrderBroadcast(Context context) {
		// Uses its own action, so only receivers registered for com.zhongchou.close.order get it.
		Intent intent = new Intent("com.zhongchou.close.order");
		Bundle bundle = new Bundle();
		bundle.putString("type", "CloseOrder");
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}

	/** 发送注销广播 **/
	public static void sendLogoutBroadcast(Context context) {
		// Logout is announced twice, with type logout both times: once on the shared message
		// action and once on com.zhongchou.login_type, so receivers on either action react.
		Intent intent = new Intent("com.zhongchou.message");
		Bundle bundle = new Bundle();
		bundle.putString("type", "logout");
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
		
		Intent intent2 = new Intent("com.zhongchou.login_type");
		Bundle bundle2 = new Bundle();
		bundle2.putString("type", "logout");
		intent2.putExtras(bundle2);
		context.sendBroadcast(intent2);
	}

	/** 发送清理消息广播 **/
	public static void sendClearCountBroadcast(Context context, String id) {
		Intent intent = new Intent("com.zhongchou.message");
		Bundle bundle = new Bundle();
		bundle.putString("type", "clearCount");
		bundle.putString("pid", id);
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}

	/** 发送下拉刷新 **/
	public static void sendDownDataBroadcast(Context context, boolean b) {
		// Sent on com.zhongchou.downdata with type NullAdapter; isMess carries the flag b.
		Intent intent = new Intent("com.zhongchou.downdata");
		Bundle bundle = new Bundle();
		bundle.putString("type", "NullAdapter");
		bundle.putBoolean("isMess", b);
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}

	/** 新朋友广播 **/
	public static void sendNewFriendBroadcast(Context context, String content) {
		Intent intent = new Intent("com.zhongchou.message");
		Bundle bundle = new Bundle();
		bundle.putString("type", "newFriend");
		bundle.putString("content", content);
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}

	/** 更新好友列表广播 **/
	public static void sendRefreshFriendBroadcast(Context context) {
		Intent intent = new Intent("com.zhongchou.message");
		Bundle bundle = new Bundle();
		bundle.putString("type", "refreshFriend");
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}

	/** 新消息广播 **/
	public static void sendNewMessageBroadcast(Context context, int index) {
		// index is put as an int, so receivers must read it with getInt under the same key.
		Intent intent = new Intent("com.zhongchou.message");
		Bundle bundle = new Bundle();
		bundle.putString("type", "new_message");
		bundle.putInt("index", index);
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}

	/** 动态刷新广播 **/
	public static void sendRefreshFeedBroadcast(Context context) {
		Intent intent = new Intent("com.zhongchou.message");
		Bundle bundle = new Bundle();
		bundle.putString("type", "refreshFeed");
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}

	/** 保存object **/
	public static void saveObject(Context context, String pref, String key,
			Object object) throws IOException {
		// Stores the object as a Base64 string under key in the named private file; loadObject
		// with the same pref and key reverses it.
		SharedPreferences sp = context.getSharedPreferences(pref,
				Context.MODE_PRIVATE);
		saveObjectTo(context, sp, key, object);
	}

	/** 保存object **/
	public static synchronized void saveObjectTo(Context context,
												 SharedPreferences sp, String key, Object object) throws IOException {
		// Uses Java serialization, so the object and everything it references must implement
		// Serializable; otherwise writeObject throws NotSerializableException, an IOException, and
		// nothing is stored. Base64.DEFAULT output contains line breaks, which the decode in
		// loadObjectFrom accepts. Both methods are static synchronized on the same class, so a
		// save and a load never overlap.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(object);
		String objectVal = new String(Base64.encode(baos.toByteArray(),
				Base64.DEFAULT));
		sp.edit().putString(key, objectVal).commit();
		oos.close();
	}

	/** 获取object **/
	public static Object loadObject(Context context, String pref, String key)
			throws StreamCorruptedException, IOException,
			ClassNotFoundException {
		SharedPreferences sp = context.getSharedPreferences(pref,
				Context.MODE_PRIVATE);
		return loadObjectFrom(context, sp, key);
	}

	/** 获取object **/
	public static synchronized Object loadObjectFrom(Context context,
													 SharedPreferences sp, String key) throws StreamCorruptedException,
			IOException, ClassNotFoundException {
		// A missing key reads as the empty string and returns null without opening any stream. A
		// stored class that has since changed incompatibly, or no longer exists, raises the
		// declared exceptions.
		Object object = null;
		String objectVal = sp.getString(key, "");
		if (objectVal.length() > 0) {
			byte[] buffer = Base64
					.decode(objectVal.toString().getBytes(), Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			ObjectInputStream ois = new ObjectInputStream(bais);
			object = ois.readObject();
			ois.close();
		}
		return object;
	}

	/** 按下触发键盘隐藏 **/
	public static void hideKeyboardOnTouch(Activity activity,
			InputMethodManager inputMethodManager, MotionEvent ev) {
		// Acts only on ACTION_DOWN, so the keyboard closes when a touch starts and later move or
		// up events pass through. It needs a focused view with a window token, because the token
		// names the window to hide from. HIDE_NOT_ALWAYS leaves a keyboard that showSoftKeyboard
		// opened with SHOW_FORCED showing.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (activity.getCurrentFocus() != null
					&& activity.getCurrentFocus().getWindowToken() != null)
				inputMethodManager.hideSoftInputFromWindow(activity
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/** 读String类型 **/
	public static String getString2(Context context, String pref, String key) {
		// Returns null for a missing key; getString throws ClassCastException if the key was
		// stored with another type.
		SharedPreferences sp = context.getSharedPreferences(pref,
				Context.MODE_PRIVATE);
		return sp.getString(key, null);
	}

	/** 读String类型(默认"0") **/
	public static String getStringOrZero(Context context, String pref, String key) {
		SharedPreferences sp = context.getSharedPreferences(pref,
				Context.MODE_PRIVATE);
		return sp.getString(key, "0");
	}

	/** 读int类型 **/
	public static int getInt2(Context context, String pref, String key) {
		SharedPreferences sp = context.getSharedPreferences(pref,
				Context.MODE_PRIVATE);
		// Missing keys read as 0, so a stored 0 cannot be told apart from a key never saved.
		return sp.getInt(key, 0);
	}

	/** 读Boolean类型 **/
	public static boolean getBoolean2(Context context, String pref, String key,
			boolean defaultvalue) {
		SharedPreferences sp = context.getSharedPreferences(pref,
				Context.MODE_PRIVATE);
		return sp.getBoolean(key, defaultvalue);
	}

	/** 读long类型 **/
	public static long getLong2(Context context, String pref, String key) {
		SharedPreferences sp = context.getSharedPreferences(pref,
				Context.MODE_PRIVATE);
		return sp.getLong(key, 0);
	}

	/** 是否登录 **/
	public static boolean isLoggedIn(Activity activity) {
		// Casts the activity's Application to MobileApplication, which throws ClassCastException
		// if the running application is another class; the answer comes from that object's
		// isLoggedIn.
		MobileApplication self = (MobileApplication) activity
				.getApplication();
		return self.isLoggedIn();
	}

	/** 移除SharedPreferences中的某项 **/
	public static void removePreference(Context context, String pref, String key) {
		SharedPreferences sp = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		editor.commit();
	}

	/** 清空SharedPreferences的文件 **/
	public static void clearPreferences(Context context, String pref) {
		// Removes every key from the named file; other preference files are untouched.
		SharedPreferences sp = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}

	/** 是否是手机号码 **/
	public static boolean isPhoneNumber(String str) {
		// Both patterns require exactly 11 digits: the first as 3-3-5 groups, the second as 3-4-4,
		// each with an optional opening and closing parenthesis around the first group and an
		// optional dash or space between groups. So 123 4567 8901 and 12345678901 match, but a
		// leading + or a 10-digit string does not. Both patterns are compiled on every call.
		String str_11 = "^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{5})$";
		Pattern p_11 = Pattern.compile(str_11);
		Matcher m_11 = p_11.matcher(str);
		// 目前还缺少一个固定电话
		String str_12 = "^\\(?(\\d{3})\\)?[- ]?(\\d{4})[- ]?(\\d{4})$";
		Pattern p_12 = Pattern.compile(str_12);
		Matcher m_12 = p_12.matcher(str);
		return (m_11.matches() || m_12.matches());
	}

	/** 判断是否为空 **/
	public static boolean isBlank(String s) {
		// Returns true for null, for text that is empty after trimming, and for text that trims to
		// exactly lower-case null; " null " is blank here, but not in isEmptyOrNull. Once trim has
		// found a non-space character, the loop returns false at the first character other than
		// space, tab, CR or LF.
		if (s != null && !"".equals(s.trim()) && !"null".equals(s.trim())) {
			for (int i = 0, len = s.length(); i < len; i++) {
				char c = s.charAt(i);
				if (!(c == ' ' || c == '\t' || c == '\r' || c == '\n')) {
					return false;
				}
			}
		} else {
			return true;
		}
		return true;
	}

	/** 将src中所有subStr替换为replacement **/
	public static String replaceAll(String src, String subStr, String replacement) {
		// Replaces plain text without regular expressions, unlike String.replaceAll. size marks
		// where the next search starts and moves past the inserted text, so matches created by the
		// replacement are not replaced again: replacing a with ba in aaa gives baaa, then babaa,
		// then bababa, and the loop stops.
		String remain = src;
		int size = 0;
		int beginIdx = 0;
		while (true) {
			beginIdx = remain.indexOf(subStr, size);
			if (beginIdx == -1) {
				break;
			}
			remain = remain.substring(0, beginIdx) + replacement
					+ remain.substring(beginIdx + subStr.length(), remain.length());
			size = beginIdx + replacement.length();
		}
		return remain.substring(0, remain.length());
	}

	/** dip换算为px **/
	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
		// density 2.75 gives 27.5 + 0.5, which becomes 28, where dpToPx truncates to 27.
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (density * dip + 0.5f);
	}
	
	/** 获取手机联系人 **/
	public static List<Map<String, String>> getPhoneContacts(Context context) {
		// Any exception in the block is printed, and the contacts gathered so far are returned, so
		// callers may get a partial or empty list instead of an error; without contacts
		// permission, the query throws and the list stays empty.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			ContentResolver resolver = context.getContentResolver();
			// Raw contact ids already emitted. A raw contact with several phone rows contributes
			// only its first row in cursor order.
			List<String> ids = new ArrayList<String>();
			Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
			String[] cols;
			// 低版本不支持获取联系人的sort_key字段
			if (Build.VERSION.RELEASE != null
					&& Build.VERSION.RELEASE.contains("2.1")) {
				// Releases whose version string contains 2.1 get no sort_key column and no
				// ordering; all others also fetch sort_key and sort by it. Only the first three
				// columns are read below, by index 0, 1 and 2, so their order here must match
				// those reads.
				cols = new String[] {
						// 姓名
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						// 电话号
						ContactsContract.CommonDataKinds.Phone.NUMBER,
						// 联系人Id
						ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID };
			} else {
				cols = new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
						"sort_key" };
			}

			Cursor phones = null;
			if (!(Build.VERSION.RELEASE != null
					&& Build.VERSION.RELEASE.contains("2.1"))) {
				phones = resolver.query(phoneUri, cols, null, null,
						"sort_key");
			} else {
				phones = resolver.query(phoneUri, cols, null, null, null);

			}

			if (phones != null) {
				// Moves by absolute position rather than moveToNext; each kept row becomes a map
				// with the keys name and number.
				for (int i = 0, size = phones.getCount(); i < size; i++) {
					Map<String, String> map = new HashMap<String, String>();
					phones.moveToPosition(i);
					String name = phones.getString(0);
					String number = phones.getString(1);
					String rContactId = phones.getString(2);
					boolean seen = false;
					// Linear search over every id kept so far, so the cost grows with the square
					// of the row count; seen stays true once any match is found.
					for (int j = 0; j < ids.size(); j++) {
						if (ids.get(j).equals(rContactId)) {
							seen = true;
						}
					}
					if (!seen) {
						ids.add(rContactId);
						map.put("name", name);
						map.put("number", number);
						list.add(map);
					}
				}
				if (!phones.isClosed()) {
					phones.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	/** 清理缓存路径 **/
	public static void clearDirectory(File directory) {
		// Deletes only the direct children, keeping any whose name starts with nexttime.
		// File.delete does not remove a non-empty directory, so subdirectories with content
		// remain.
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				if (!item.getName().startsWith("nexttime")) {
					item.delete();
				}
			}
		}

	}

	/** 读取缓存大小(kb) **/
	public static double getDirectorySizeKb(File file) {
		// Recursive sum in kilobytes as a fraction: a 1536-byte file counts as 1.5, and a path
		// that does not exist counts as 0.
		double size = 0;
		if (file.exists()) {
			if (file.isDirectory()) {
				for (File item : file.listFiles()) {
					size += getDirectorySizeKb(item);
				}
			} else {
				size = file.length() / 1024.0;
			}
		}
		return size;
	}
	
	
	/** 获取当前时间 **/
	@SuppressLint("SimpleDateFormat")
	public static synchronized String getCurrentDate() {
		// A new formatter on each call, since SimpleDateFormat keeps mutable state; it uses the
		// default time zone and locale.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date();
		return formatter.format(curDate);
	}
	
	/** 获取中文拼音首字母 **/
	public static String getPinyin(String name) {
		// Emits one character per input char. Chars above 128 are looked up in pinyin4j and
		// replaced by the first letter of their first reading, upper case and without tone, or by
		// # when there is no reading; chars up to 128 are copied unchanged. So 张a gives Za, and a
		// full-width comma gives #.
		char[] nameChar = name.toCharArray();
		net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();

		defaultFormat
				.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE);
		defaultFormat
				.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
		int i = 0;
		String strs = "";
		for (i = 0; i < nameChar.length; i++) {
			if (nameChar[i] > 128) {
				try {
					String[] hanyuPinyinStringArray = net.sourceforge.pinyin4j.PinyinHelper
							.toHanyuPinyinStringArray(nameChar[i], defaultFormat);
					if (hanyuPinyinStringArray != null
							&& hanyuPinyinStringArray.length > 0) {
						char pinyinChar = hanyuPinyinStringArray[0].charAt(0);
						strs = strs + pinyinChar;
					} else {
						strs = strs + '#';
					}
				} catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
					// When the format combination is rejected, the char is dropped, so the output
					// is shorter than the input.
					e.printStackTrace();
				}
			} else {

				strs = strs + nameChar[i];
			}
		}
		return strs;
	}

	/** 图片缓存路径 **/
	public static File getImageCacheDirectory(Context context) {
		// Universal Image Loader's StorageUtils picks the cache directory, which is created if
		// missing; saveBitmapToCache writes there.
		File dirFile = StorageUtils.getCacheDirectory(context);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		return dirFile;
	}

	/** 保存图片到缓存目录 **/
	public static void saveBitmapToCache(Context context, String name,
			Bitmap bitmap) {

		// Encodes the whole image to JPEG at quality 100 in memory before opening the file; any
		// alpha channel is lost, because JPEG has none.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 默认100的意思就是表示不压缩
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// 将bitmap放入字节数组流中
		byte[] bitmapByte = baos.toByteArray();
		// An existing file with the same name is overwritten.
		File file = new File(getImageCacheDirectory(context).getAbsolutePath()
				+ File.separator + name);
		try {

			FileOutputStream stream = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(stream);
			try {
				bos.write(bitmapByte);
			} finally {
				bos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/** 提取字符串中数字部分 **/
	public static String extractDigits(String string) {
		// Keeps only ASCII 0 to 9, so a1b-2 3 gives 123; digits from other scripts are dropped.
		StringBuffer result = new StringBuffer();

		for (int i = 0, size = string.length(); i < size; i++) {
			char charAt = string.charAt(i);
			if ('0' <= charAt && charAt <= '9') {
				result.append(charAt);
			}
		}
		return result.toString();
	}

	/** 显示带¥的价格 **/
	public static void setPriceText(TextView tv, String str) {
		// The span scales the whole text by 1.0, so the size set on the TextView stays; 12.50
		// shows as ¥12.5 after formatPrice.
		String priceText = "¥" + formatPrice(str);
		SpannableString span = new SpannableString(priceText);
		span.setSpan(new RelativeSizeSpan(1.00F), 0, priceText.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		tv.getPaint().setAntiAlias(true);
		tv.setText(span);
	}
	
	/** 去掉价格末尾多余的0 **/
	public static String formatPrice(String price) {	
		// null or empty gives the empty string. Values ending in .00, .0 or .0000 drop the
		// fraction, so 12.00 gives 12. Any other value containing a point loses one trailing 0, so
		// 12.50 gives 12.5 and 12.000 gives 12.00. Values without a point are unchanged, so 120
		// keeps its zero.
		if(TextUtils.isEmpty(price)) {
			price = "";
		} else {
			if(price.endsWith(".00") || price.endsWith(".0") || price.endsWith(".0000")) {
				price = price.substring(0, price.indexOf("."));
			} else if(price.contains(".")) {
				if(price.endsWith("0")){
					price = price.substring(0, price.length() - 1);
				}
			}  
		}
		
		return price;
	}

	/** 隐藏键盘 **/
	public static void hideSoftKeyboard(Activity activity) {
		if (activity != null)
			try {
				// peekDecorView returns null instead of creating the decor when it does not exist
				// yet, so nothing is hidden then; any exception is swallowed.
				View localView = activity.getWindow().peekDecorView();
				if ((localView != null) && (localView.getWindowToken() != null)) {
					InputMethodManager localInputMethodManager = (InputMethodManager) activity
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					localInputMethodManager.hideSoftInputFromWindow(
							localView.getWindowToken(), 0);
				}
			} catch (Exception localException) {
			}
	}
	
	/** 获取渠道信息 **/
	public static String getMetaData(Context context, String key){
		// Reads an application meta-data entry from the manifest. The result is null when context
		// or key is null, when the package lookup fails, when there is no meta-data, or when the
		// value is absent or not a string, because Bundle.getString returns null for other types.
		String channelValue = null;
		if(context == null || key == null){
			return null;
		}
		
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo != null ? appInfo.metaData : null;
			if(metaData != null){
				channelValue = metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
		} 
		
		return channelValue;
	}

	/** 截取2位小数点数 **/
	public static Double truncateToTwoDecimals(Double value) {
		// Cuts to at most two decimals without rounding, working on the plain decimal string:
		// 3.14159 gives 3.14, -2.678 gives -2.67, and 5.1 stays 5.1. null and zero give 0.0.
		// toPlainString avoids exponent form, so 1.0E-5 becomes 0.00001 and then 0.0.
		Double result = 0.00;
		if (value == null || value == 0) {
			return result;
		}
		String stringValue = BigDecimal.valueOf(value).toPlainString();
		if (stringValue.contains(".")) {
			int index = stringValue.indexOf(".");
			// 如果浮点数没有那么长的小数部分,index+3就会越界,所以选取短的那一个
			int end = (index + 3) > stringValue.length() ? stringValue.length()
					: index + 3;
			// 截到小数点后两位
			String substring = stringValue.substring(0, end);
			result = Double.parseDouble(substring.toString());
		} else {
			// Reached when the plain form has no point, as for 1.0E20, whose plain form is all
			// digits.
			result = value;
		}
		return result;
	}

	/** 安全转化成浮点数 **/
	public static float parseFloatSafe(String str) {
		// Returns 0 for null, empty or non-numeric input after printing the exception, so 0 cannot
		// be told apart from a failed parse; surrounding whitespace is trimmed first.
		float v = 0;
		try {
			v = Float.valueOf(str.trim());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}

	/** 两位小数输出 **/
	public static float roundToTwoDecimals(float source) {
		// Math.round on a float returns an int, so results beyond the int range clamp to
		// Integer.MAX_VALUE or MIN_VALUE. 2.346 becomes 234.6, rounds to 235, then 2.35; halves
		// round toward positive infinity.
		return (Math.round(source * 100) / (float) 100);
	}

	/** 除法 **/
	public static float divideRounded(String val1, String val2) {

		// 10 divided by 3 gives 3.3333333 and then 3.33. A divisor that is 0 or unparsable becomes
		// 0, so a nonzero dividend gives infinity, which rounds to Integer.MAX_VALUE / 100, and 0
		// / 0 gives NaN, which rounds to 0.
		return roundToTwoDecimals(parseFloatSafe(val1) / parseFloatSafe(val2));
	}

	/** 保存登录信息 **/
	public static void saveUserInfo(Context context, UserInfo userInfo) {
		// Writes each profile field to config with its own commit. getLocation, getCredits and
		// getLevel are dereferenced directly, so those objects must be present. A null field
		// removes the key, since putString treats null as remove.
		putStringPref(context, "config", "userID", userInfo.getUserID());
		setUserId(context, userInfo.getUser_id());
		putStringPref(context, "config", "headerUrl", userInfo.getHeaderUrl());
		putStringPref(context, "config", "name", userInfo.getName());
		putStringPref(context, "config", "likeCount", userInfo.getLikeCount());
		putStringPref(context, "config", "supportCount", userInfo.getSupportCount());
		putStringPref(context, "config", "createCount", userInfo.getCreateCount());
		putStringPref(context, "config", "repayCount", userInfo.getRepayCount());
		putStringPref(context, "config", "province", userInfo.getLocation().getProvince());
		putStringPref(context, "config", "city", userInfo.getLocation().getCity());
		putStringPref(context, "config", "introduction", userInfo.getIntroduction());
		putStringPref(context, "config", "mobile", userInfo.getMobile());
		putStringPref(context, "config", "email", userInfo.getEmail());
		putStringPref(context, "config", "sex", userInfo.getSex());
		putStringPref(context, "config", "credits", userInfo.getCredits().getCount());
		putStringPref(context, "config", "level", userInfo.getLevel().getCount());
		
		putStringPref(context, "config", "yue", userInfo.getYue());
		putStringPref(context, "config", "coupon", userInfo.getVoucherNum());
		putStringPref(context, "config", "hongbao", userInfo.getHongbao_count());
		try{
			// Bank info is serialized through saveObject only when present, so when it is absent
			// an earlier bind_bank_info value stays stored; an IOException from serialization is
			// printed here.
			BankBindInfo bankBindInfo = userInfo.getExt_bank();
			if(bankBindInfo != null){
				saveObject(context, "config", "bind_bank_info", bankBindInfo);
			}
		}catch(IOException e){
			e.printStackTrace();
		}

		// 信用等级跳转单独使用的链接地址
		if (userInfo != null) {
			Credits credits = userInfo.getCredits();
			if (credits != null) {
				putStringPref(context, "config", "credits_url",
						credits.getUrl());
			}

			String inviteCode = userInfo.getInviteCode();
			if (!isBlank(inviteCode)) {
				putStringPref(context, "config", "inviteCode",
						inviteCode);
			}

			String inviteUrl = userInfo.getInviteUrl();
			if (!isBlank(inviteUrl)) {
				putStringPref(context, "config", "inviteUrl",
						inviteUrl);
			}

		}

	}

	/** 判断是否为空字符串 */
	public static boolean isEmptyOrNull(String s) {
		// null matches in any case, but only without surrounding spaces: NULL is empty here but
		// not in isBlank, while " null " is empty only in isBlank.
		return s == null || "".equals(s.trim()) || "null".equalsIgnoreCase(s);
	}

	/**
	 * 检查SD卡可用,如果不存在创建.
	 */
	public static boolean ensureStorageDirectory() {
		// Returns true only while external storage is mounted, after creating the image cache
		// directory if missing. mkdir creates one level only, and its result does not change the
		// return value.
		boolean available = true;
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			File nitfolder = new File(AppConfig.imageCacheDir);
			if (!nitfolder.exists())
				nitfolder.mkdir();
			available = true;
		} else {
			return false;
		}
		return available;
	}
	
	/** 将Bitmap 转换图片保存到指定的路径 **/
	public static String saveBitmapToFile(Bitmap bitmap, String fileName) {

		String absolutePath = "";
		File appDir = null;
		// A null or recycled bitmap gives an empty string. If the target file already exists, its
		// path is returned and nothing is written, so an older image with that name is kept.
		if (null != bitmap && !bitmap.isRecycled()) {
			File file = new File(AppConfig.imageCacheDir);
			appDir = new File(file.getAbsolutePath());
			if (!appDir.exists()) {
				appDir.mkdirs();
			}
			File bitmapFile = new File(appDir, fileName);

			if (bitmapFile.exists()) {
				absolutePath = bitmapFile.getAbsolutePath();
				return absolutePath;
			} else {
				writeBitmapToFile(bitmap, bitmapFile.getAbsolutePath());
				absolutePath = bitmapFile.getAbsolutePath();
			}
		}

		return absolutePath;
	}

	/** 二次取样位图解码 */
	public static Bitmap decodeSampledBitmap(Context context, Uri uri,
			int reqWidth, int reqHeight) {

		// Two passes over the same uri. The first, with inJustDecodeBounds, only fills outWidth
		// and outHeight; the second decodes with the computed sample size. Each pass opens a fresh
		// stream, because a consumed stream cannot be reread.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decodeUriBitmap(context, uri, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		return decodeUriBitmap(context, uri, options);
	}

	/**
	 * Returns null for a null uri, when the stream cannot be opened, or when decoding fails. With
	 * inJustDecodeBounds set, it returns null even on success and leaves the sizes in options.
	 */
	public static Bitmap decodeUriBitmap(Context context, Uri uri,
			BitmapFactory.Options options) {

		Bitmap bitmap = null;
		if (uri == null) {
			return bitmap;
		}

		ContentResolver cr = context.getContentResolver();

		try {
			InputStream is = cr.openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/** 计算位图的取样 **/
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		// Divides by the smaller side. For a 4000 by 3000 landscape image with 800 by 600
		// requested, width exceeds height, so the result is round(3000 / 600) = 5, which the
		// decoder rounds down to the power of two 4. The decoder treats results of 1 or less,
		// including 0, as 1.
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			if (width > height) {
				inSampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		return inSampleSize;
	}
	
	/** 获取旋转级别 **/
	public static int getImageRotation(final String imgPath) {

		// Maps the EXIF orientation to the 90, 180 or 270 degrees that rotateBitmap applies;
		// normal, mirrored and unknown orientations, files without EXIF and unreadable files all
		// give 0.
		int rotate = 0;

		try {

			ExifInterface exifInterface = new ExifInterface(imgPath);

			int result = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (result) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;

			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return rotate;

	}

	/** 旋转位图图片 **/
	public static Bitmap rotateBitmap(final int angle, final Bitmap bitmap) {
		// createBitmap with a rotation matrix returns a new bitmap whose width and height swap for
		// 90 and 270; filtering smooths the edges, and the source bitmap is not recycled here.
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);

	}
	
	/** 写位图到文件 **/
	public static void writeBitmapToFile(Bitmap bitmap, String absolutePath) {

		// Encodes the whole JPEG in memory at quality 100 before opening the file. Open and write
		// errors are printed, and the stream is closed in finally whether or not the write
		// succeeded.
		ByteArrayOutputStream byStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byStream);
		FileOutputStream out = null;
		try {
			try {
				out = new FileOutputStream(absolutePath);
				out.write(byStream.toByteArray());
				out.flush();

			} catch (Exception e) {
				e.printStackTrace();
			}

		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变
	 */
	public static int dpToPx(Resources res, int value) {
		// applyDimension returns a float that the cast truncates: 10 dp at density 2.75 gives 27.5
		// and then 27, one less than dipToPx.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				value, res.getDisplayMetrics());
	}

	/**
	 * 将sp值转换为px值，保证尺寸大小不变
	 */
	public static int spToPx(Resources res, int value) {
		// Same as dpToPx, but the sp factor also follows the user's font size setting.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				value, res.getDisplayMetrics());
	}
	
	/** 格式化显示时间 **/
	public static String formatTimeForDisplay(String string) {
		// Parses yyyy-MM-dd HH:mm:ss and shows only HH:mm when the month and day equal today's;
		// otherwise it shows the MM月dd日 form. The year is not part of the compared text, and
		// unparsable input gives the empty string.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat shortFormatDate = new SimpleDateFormat("MM月dd日");
		SimpleDateFormat timeFormate = new SimpleDateFormat("HH:mm");
		String display = shortFormatDate.format(new Date());
		new Date(System.currentTimeMillis());
		String message = "";
		String pf = "";
		try {
			Date date = dateFormat.parse(string);
			pf = shortFormatDate.format(date);
			if (display.equals(pf)) {
				message = timeFormate.format(date);
			} else {
				message = pf;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return message;
	}

	/** 格式化显示时间 **/
	public static String formatDateTime(String str) {
		// Parses the same input format and always shows month, day, hour and minute; unparsable
		// input falls back to the current time rather than an empty result.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日 HH:mm");
		Date date = new Date(System.currentTimeMillis());
		try {
			date = sdf.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sdf1.format(date);
	}

	/** 保存用的压缩图片 **/
	public static String compressImageFile(String imgPath, int size_width,
			int size_height, int maxSize) {

		String saveCompressImgPath = "";
		if (isEmptyOrNull(imgPath)) {
			return saveCompressImgPath;
		}
		File folder = new File(AppConfig.imageCacheDir);
		if (!folder.exists()) {
			folder.mkdirs();
		}

		// 获取文件名
		int sStartIdx = imgPath.lastIndexOf("/");
		// The name is the text between the last slash and the last dot, and the extension is the
		// text after the dot: /a/photo.jpg gives photo and jpg, so the output is the cache
		// directory plus photo_<millis>_compress.jpg. Without a dot after the last slash, the
		// whole last segment is the name and the path ends in _compress. with an empty extension.
		int sEndIdx = imgPath.lastIndexOf(".");
		if (sEndIdx <= sStartIdx)
			sEndIdx = imgPath.length();
		String sFileName = imgPath.substring(sStartIdx + 1, sEndIdx);
		String subPixFix = imgPath.substring(Math.min(sEndIdx + 1, imgPath.length()), imgPath.length());

		// The content is always JPEG whatever the extension says; the millisecond stamp separates
		// repeated compressions of one source.
		saveCompressImgPath = AppConfig.imageCacheDir + sFileName + "_"
				+ System.currentTimeMillis() + "_compress." + subPixFix;
		// Samples down toward the requested size, then rotates by the EXIF angle so the saved
		// image is upright; the written JPEG carries no EXIF.
		Bitmap decodeBitmap = decodeScaledBitmap(imgPath, new int[] {
				size_width, size_height });

		int imageRotation = getImageRotation(imgPath);

		if (imageRotation != 0)
			decodeBitmap = rotateBitmap(imageRotation, decodeBitmap);

		// Starting at 100, quality drops by 10 while the output exceeds maxSize kilobytes, counted
		// with integer division so up to 1023 extra bytes are ignored. It never goes below 10:
		// when it would reach 0, it is set back to 10 and the loop stops even if the file is still
		// too large.
		int options = 100;

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			decodeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			while ((baos.toByteArray().length / 1024) > maxSize) {

				options -= 10;

				if (options < 10) {
					options += 10;
					break;
				}

				baos.reset();

				decodeBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}

			baos.flush();
			baos.close();

			// The compressed bytes are decoded and encoded again to the file at the final quality,
			// so the saved image passes through JPEG twice and its size can differ from the one
			// measured above.
			ByteArrayInputStream isBm = new ByteArrayInputStream(
					baos.toByteArray());

			Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);

			isBm.close();

			FileOutputStream out = new FileOutputStream(saveCompressImgPath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
			out.flush();
			out.close();
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}

		} catch (Exception e) {
			// Any exception in this block, including file errors, yields an empty path.
			e.printStackTrace();
			return "";
		}

		return saveCompressImgPath;
	}

	/**
	 * 压缩图片，保存的文件名保留原文件名(含扩展名)并以_compress结尾
	 */
	public static String compressImageToCache(String imgPath, int size_width,
			int size_height, int maxSize) {

		String saveCompressImgPath = "";
		if (isEmptyOrNull(imgPath)) {
			return saveCompressImgPath;
		}
		File folder = new File(AppConfig.imageCacheDir);
		if (!folder.exists()) {
			folder.mkdirs();
		}

		// 获取文件名
		int sStartIdx = imgPath.lastIndexOf("/");
		// Keeps the whole last segment, extension included, and adds no extension: /a/photo.jpg
		// becomes photo.jpg_<millis>_compress in the cache directory. The decode, rotation and
		// quality loop match compressImageFile.
		String sFileName = imgPath.substring(sStartIdx + 1, imgPath.length());

		saveCompressImgPath = AppConfig.imageCacheDir + sFileName + "_" + System.currentTimeMillis() + "_compress";
		Bitmap decodeBitmap = decodeScaledBitmap(imgPath, new int[] { size_width, size_height });
		int imageRotation = getImageRotation(imgPath);

		if (imageRotation != 0)
			decodeBitmap = rotateBitmap(imageRotation, decodeBitmap);

		int options = 100;

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			decodeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			while ((baos.toByteArray().length / 1024) > maxSize) {

				options -= 10;

				if (options < 10) {
					options += 10;
					break;
				}

				baos.reset();

				decodeBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}

			baos.flush();
			baos.close();

			ByteArrayInputStream isBm = new ByteArrayInputStream(
					baos.toByteArray());

			Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);

			isBm.close();

			FileOutputStream out = new FileOutputStream(saveCompressImgPath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, out);
			out.flush();
			out.close();
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		return saveCompressImgPath;
	}

	/** 按目标尺寸取样解码图片文件 **/
	public static Bitmap decodeScaledBitmap(String imgPath, int[] size) {
		Bitmap bitmap = null;
		File imgFile = new File(imgPath);

		// Only files over 2 MB get quality 90 for a later re-encode. Every other size, including a
		// missing file, whose length reads as 0, stays at 100 and skips that step.
		long fileSize = imgFile.length();
		int fileQurality = 100;

		if (1024 * 200 < fileSize && fileSize <= 1024 * 1024 * 2) {
			fileQurality = 100;
		} else if (1024 * 1024 * 2 < fileSize) {
			fileQurality = 90;
		} else {
			fileQurality = 100;
		}

		// Get the dimensions of the bitmap
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Bounds-only pass: decodeFile fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inDither = false;

		BitmapFactory.decodeFile(imgPath, options);

		int photoH = options.outHeight;
		int photoW = options.outWidth;

		// A zero in either slot sets the target to 720 wide by 1280 high, writing into the
		// caller's array.
		if (size[0] == 0 || size[1] == 0) {
			size[0] = 720;
			size[1] = 1280;
		}

		// Determine how much to scale down the image
		int scaleFactor = 1;
		// Takes the larger of the integer per-side ratios. A photo 4000 high and 3000 wide against
		// 720 by 1280 gives 4000 / 1280 = 3 and 3000 / 720 = 4, so the factor is 4. Factors of 1
		// or less leave inSampleSize unset, and the decoder rounds other values down to a power of
		// two, so 3 acts as 2.
		if ((photoH / size[1] > photoW / size[0]))
			scaleFactor = photoH / size[1];
		else
			scaleFactor = photoW / size[0];

		if (scaleFactor > 1)
			options.inSampleSize = scaleFactor;
		options.inJustDecodeBounds = false;

		FileInputStream inputStream;
		try {
			inputStream = new FileInputStream(imgFile);
		} catch (FileNotFoundException e) {
			return bitmap;
		}

		// Running out of memory while decoding leaves bitmap null, which is returned after a
		// garbage-collection hint; a file that cannot be opened returns null before this.
		try {
			bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		} catch (OutOfMemoryError err) {
			System.gc();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// For files over 2 MB, re-encodes at quality 90 and keeps the decoded result only when
		// those bytes are smaller than the original file; pixel dimensions stay the same.
		if (fileQurality != 100 && bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, fileQurality, baos);
			byte[] byteArray = baos.toByteArray();

			if (byteArray.length < fileSize) {
				bitmap = BitmapFactory.decodeByteArray(byteArray, 0,
						byteArray.length);
			}
		}

		return bitmap;

	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in and places no call. The intent has no
	 * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from a non-Activity context.
	 */
	public static void callPhone(Context context, String tel) {
		context.startActivity(new Intent("android.intent.action.DIAL", Uri
				.parse("tel:" + tel)));
	}
	
	
	/** 快速点击某块，返回是否为快速点击(间隔sec秒) **/
	public static boolean isRapidClickWithin(int sec) {
		// Shares lastClickTime with isRapidClick, so an accepted click in either method starts the
		// window for both. With sec 0, no click is rapid and every call moves lastClickTime.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < sec * 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/** 大数相乘除，结果四舍五入保留两位小数 **/
	public static String calculateAmount(BigDecimal count, BigDecimal pro_mount, BigDecimal money){//本次购买的份数*项目总金额/总份数
		// Divides count * money by pro_mount at five decimals, rounding away from zero. It then
		// formats to three decimals with DecimalFormat's half-even rounding and rounds half up to
		// two. For count 3, money 100 and pro_mount 7: 300 / 7 = 42.857142..., up to 42.85715,
		// formatted as 42.857, then 42.86. A zero pro_mount throws ArithmeticException.
		BigDecimal big = count.multiply(money).divide(pro_mount,5,BigDecimal.ROUND_UP);
		DecimalFormat ft = new DecimalFormat("0.000");
		String str = ft.format(big);
		BigDecimal decimal = new BigDecimal(str);
		return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		
	}
	
	/** 保留两位小数 **/
	public static String formatTwoDecimals(String str){
		try {
			// DecimalFormat rounds half to even, so 2.345 gives 2.34, 2.355 gives 2.36, and 3
			// gives 3.00; null or non-numeric text is printed as an exception and returned
			// unchanged.
			BigDecimal decimal = new BigDecimal(str);
			DecimalFormat ft = new DecimalFormat("0.00");
			return ft.format(decimal);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return str;
	}
	
	/** 保留两位小数 **/
	public static String formatAmount(BigDecimal big) {
		try {
			// A null argument makes format throw, and the fallback is 0.00.
			DecimalFormat ft = new DecimalFormat("0.00");
			return ft.format(big);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "0.00";
	}
	
	/**
	 * 设置首次进入主页显示关注页引导页是否显示
	 */
	public static void setShowMainGuide(Context context, boolean show){
		// Stored in the app's default preferences next to bind_flag, so readers must use that file
		// and the show_main_guide key.
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("show_main_guide", show);
		editor.commit();
	}
	
	/**
	 * 设置首次进入广场页面时，侧边超链提示引导页是否显示
	 */
	public static void setShowSquareGuide(Context context, boolean show){
		SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = spf.edit();
		editor.putBoolean("show_square_guide", show);
		editor.commit();
	}
	
	/**
	 * 获得系统状态栏高
	 */
	public static int getStatusBarHeight(Context context){
		Resources res = context.getResources();
		// Looks up the framework dimension by name at run time; when no such resource exists, the
		// id is 0 and the height reported is 0.
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}
	
	/**
	 * 给话题加#
	 */
	public static String wrapWithHash(String content){
		// Returns null rather than an empty string for input that isEmptyOrNull rejects; topic
		// becomes #topic#.
		String result = null;
		if(!isEmptyOrNull(content)){
			result = "#" + content + "#";
		}
		return result;
	}
	
	/** 超过110字的文本截断并加省略号 **/
	public static String truncateText(String text){
		// Blank input, as isBlank defines it, gives the empty string. Longer text keeps its first
		// 110 UTF-16 units followed by three dots, so the result is at most 113 chars.
		String result = "";
		if (isBlank(text)) {
			return result;
		} else {
			result = text;
		}

		final int MAX_TEXT_LENGHT = 110;
		if (result.length() > MAX_TEXT_LENGHT) {
			result = result.substring(0, MAX_TEXT_LENGHT);
			result += "...";
		}

		return result;
	}
	
	/**
	 * 弹出键盘
	 */
	public static void showSoftKeyboard(EditText contet_et, Context context) {
		// SHOW_FORCED keeps the keyboard open until hidden explicitly: the HIDE_NOT_ALWAYS request
		// in hideKeyboardOnTouch leaves it showing, while hideSoftKeyboard, which passes 0, closes
		// it.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(contet_et, InputMethodManager.SHOW_FORCED);
	}
}
