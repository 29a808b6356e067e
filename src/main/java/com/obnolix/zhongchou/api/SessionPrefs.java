/*
 * Holds app-wide session settings in one lazily created instance, backed by a PreferenceStore
 * opened under a fixed store name. The constructor loads stored values into fields at once, so
 * getters work right after getInstance. Each persisted setting is a Key constant. The suffix of
 * the constant's name (_STRING, _INT, _LONG, _BOOL) picks the typed store call, and a static map
 * gives the string the value is stored under. Only the pay order ID has a setter that writes
 * through to the store; enabled lives in memory only and starts false.
 */
package com.obnolix.zhongchou.api;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import java.util.HashMap;

/**
 * 
 * 会话相关,系统相关的本地数据存储,如设置等
 * 
 */
public class SessionPrefs {
	/**
	 * Created by the first getInstance call; the check-then-create is not synchronized.
	 */
	private static SessionPrefs instance;

	private Context context;
	private static String sessionName = "zhong_chou_session";

	private PreferenceStore prefs;
	/**
	 * Maps each Key to its stored key string; the enum name itself is used only to pick the value
	 * type by suffix, so a Key missing here reaches the store with a null key.
	 */
	private static HashMap<Key, String> keys = new HashMap<SessionPrefs.Key, String>();

	private int sdkVersion;
	private String releaseVersion;

	private boolean onlyShowPhotoInWifi;
	private boolean enabled;
	private boolean firstIn;
	private String currentPayOrderId;// 记录当前正在支付的订单ID

	/**
	 * 应该持久化的数据的key
	 */
	private enum Key {
		// 要持久化到SessionPrefs的属性: 以 前缀 + _ + 数据类型 习惯对属性进行命名,
		P_GT_ONLY_SHOW_PHOTO_IN_WIFI_BOOL, P_GT_RECEIVE_NOTIFACTION_BOOL, P_GT_IS_FIRST_IN_BOOL,
				/**
				 * The value passed for a key must match its suffix, or the cast in saveValue or
				 * readValue throws ClassCastException; for example P_GT_IS_FIRST_IN_BOOL needs a
				 * Boolean and goes through putBoolean and getBoolean.
				 */
				P_CURRENT_PAY_ORDER_ID_STRING;
	}

	static {
		keys.put(Key.P_GT_ONLY_SHOW_PHOTO_IN_WIFI_BOOL, "p_gt_only_show_photo_in_wifi");
		keys.put(Key.P_GT_RECEIVE_NOTIFACTION_BOOL, "p_gt_receive_notifaction");
		keys.put(Key.P_GT_IS_FIRST_IN_BOOL, "p_gt_is_first_in");
		keys.put(Key.P_CURRENT_PAY_ORDER_ID_STRING, "p_current_pay_order_id");
	}

	private SessionPrefs(Context context) {
		this.context = context;
		prefs = new PreferenceStore(context, sessionName);
		loadSettings();
	}

	/**
	 * Only the context from the first call is kept; contexts passed on later calls are ignored.
	 */
	public static SessionPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new SessionPrefs(context);
		}
		return instance;
	}

	/**
	 * 设置当前正在支付的订单ID,并持久化
	 * 
	 * @param value
	 */
	public void setCurrentPayOrderId(String value) {
		currentPayOrderId = value;
		// The field and the store are updated together, so getCurrentPayOrderId matches what will
		// be loaded on the next start.
		saveValue(new Pair<SessionPrefs.Key, Object>(Key.P_CURRENT_PAY_ORDER_ID_STRING, value));
	}

	public String getCurrentPayOrderId() {
		return currentPayOrderId;
	}

	/**
	 * 根据key进行数据持久化
	 * 
	 * @param data
	 */
	private void saveValue(Pair<SessionPrefs.Key, Object> data) {
		// Key does not override toString, so this is the constant name, such as
		// "P_CURRENT_PAY_ORDER_ID_STRING", whose suffix selects the branch below.
		String dataType = data.first.toString();
		String key = keys.get(data.first);
		Object value = data.second;

		// A key whose suffix matches no branch, or ends in _OBJECT, is not written to the store at
		// all.
		if (dataType.endsWith("_STRING")) {
			prefs.setString(key, (String) value);
		} else if (dataType.endsWith("_INT")) {
			prefs.putInt(key, (Integer) value);
		} else if (dataType.endsWith("_LONG")) {
			prefs.putLong(key, (Long) value);
		} else if (dataType.endsWith("_BOOL")) {
			prefs.putBoolean(key, (Boolean) value);
		} else if (dataType.endsWith("_OBJECT")) {
		}
	}

	/**
	 * 初始化设置数据
	 */
	private void loadSettings() {
		// 默认数据
		sdkVersion = Build.VERSION.SDK_INT;
		releaseVersion = Build.VERSION.RELEASE;

		// 从持久化设置中读取设置
		onlyShowPhotoInWifi = (Boolean) readValue(Key.P_GT_ONLY_SHOW_PHOTO_IN_WIFI_BOOL, false);
		// Defaults to true when nothing has been stored under this key yet.
		firstIn = (Boolean) readValue(Key.P_GT_IS_FIRST_IN_BOOL, true);
		// Stays null until setCurrentPayOrderId has stored a value.
		currentPayOrderId = (String) readValue(Key.P_CURRENT_PAY_ORDER_ID_STRING, null);
	}

	/**
	 * Returns defaultValue unchanged when the suffix matches no typed branch; otherwise the
	 * store's value, or the default cast to the suffix's type.
	 */
	private Object readValue(Key key, Object defaultValue) {
		String dataType = key.toString();
		String k = keys.get(key);
		Object value = defaultValue;

		if (dataType.endsWith("_STRING")) {
			value = prefs.getStringOrDefault(k, (String) defaultValue);
		} else if (dataType.endsWith("_INT")) {
			value = prefs.getInt(k, (Integer) defaultValue);
		} else if (dataType.endsWith("_LONG")) {
			value = prefs.getLong(k, (Long) defaultValue);
		} else if (dataType.endsWith("_BOOL")) {
			value = prefs.getBoolean(k, (Boolean) defaultValue);
		} else if (dataType.endsWith("_OBJECT")) {
		}
		return value;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean value) {
		this.enabled = value;
	}

}
