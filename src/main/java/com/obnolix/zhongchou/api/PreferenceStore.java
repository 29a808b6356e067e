/*
 * Reads and writes typed values as strings in a private SharedPreferences file, converting
 * booleans, ints and longs to and from text.
 */
package com.obnolix.zhongchou.api;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

	/**
	 * Static, so every instance shares the file opened by the most recently constructed one,
	 * whatever name earlier instances were given.
	 */
	protected static SharedPreferences prefs;
	protected static SharedPreferences.Editor editor;

	public PreferenceStore(Context context, String prefsName) {
		prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	// 通过key获取用户配置值
	protected String getString(String key) {
		return prefs.getString(key, null);
	}

	// 存储用户配置
	protected void putString(String key, String value) {
		editor.putString(key, value);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		String value = getString(key);
		if (value != null) {
			// Only the exact text TRUE reads as true; any other stored text, such as FALSE or
			// true, reads as false.
			if (value.equals("TRUE")) {
				return true;
			} else {
				return false;
			}
		} else {
			return defaultValue;
		}
	}

	public void putBoolean(String key, boolean value) {
		putString(key, value ? "TRUE" : "FALSE");
	}

	public int getInt(String key, int defaultValue) {
		String value = getString(key);
		try {
			// A missing key gives null, which parseInt rejects, so absent and non-numeric values
			// both return the default.
			return Integer.parseInt(value);
		} catch (Exception ex) {
			return defaultValue;
		}
	}

	public void putInt(String key, int value) {
		putString(key, String.valueOf(value));
	}

	public long getLong(String key, long defaultValue) {
		String value = getString(key);
		try {
			return Long.parseLong(value);
		} catch (Exception ex) {
			return defaultValue;
		}
	}

	public void putLong(String key, long value) {
		putString(key, String.valueOf(value));
	}

	public String getStringOrDefault(String key, String defaultValue) {
		String value = getString(key);
		return value != null ? value : defaultValue;
	}

	public void setString(String key, String value) {
		putString(key, value);
	}

}
