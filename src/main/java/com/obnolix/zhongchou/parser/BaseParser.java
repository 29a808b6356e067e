/*
 * Turns a server JSON response into typed objects with fastjson: parseJSON reads only the "data"
 * field, while parseOutJSON serializes the whole object. Each picks a list or a single object from
 * the text's first character.
 */
package com.obnolix.zhongchou.parser;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析器基类
 */
public class BaseParser {
	/**
	 * 解析返回JSON中的data字段
	 */
	public static Object parseJSON(JSONObject json, Class<?> cla)
			throws JSONException {
		String data = json.getString("data");
		Object parsed = null;
		// An empty data string throws; data starting with neither "[" nor "{" returns null instead
		// of throwing.
		if (data != null && data.length() > 0) {
			if (data.startsWith("[")) {
				parsed = JSON.parseArray(data, cla);
			} else if (data.startsWith("{")) {
				parsed = JSON.parseObject(data, cla);
			}
		} else {
			throw new JSONException("format error");
		}
		return parsed;
	}

	/**
	 * 解析整个返回JSON
	 */
	public static Object parseOutJSON(JSONObject JSONData, Class<?> cla)
			throws JSONException {
		String data = JSONData.toString();
		if (data != null && data.length() > 0) {
			if (data.startsWith("[")) {
				return JSON.parseArray(data, cla);
			} else if (data.startsWith("{")) {
				return JSON.parseObject(data, cla);
			}
		}
		throw new JSONException("format error");
	}
}
