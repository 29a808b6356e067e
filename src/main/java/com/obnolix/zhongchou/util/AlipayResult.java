package com.obnolix.zhongchou.util;

import android.text.TextUtils;

/**
 * The result string of the Alipay SDK's PayTask.pay, split into its parts:
 * "resultStatus={9000};memo={...};result={...}". resultStatus "9000" means paid, "6001" that the
 * user cancelled; result is the signed order text that the server checks (order/alireturn).
 */
public class AlipayResult {

	public String resultStatus;
	public String memo;
	public String result;

	public AlipayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("memo")) {
				memo = valueOf(part, "memo");
			} else if (part.startsWith("result")) {
				result = valueOf(part, "result");
			}
		}
	}

	/** The text between the braces of "key={value}". */
	private static String valueOf(String part, String key) {
		String prefix = key + "={";
		int end = part.lastIndexOf("}");
		if (!part.startsWith(prefix) || end < prefix.length()) {
			return "";
		}
		return part.substring(prefix.length(), end);
	}

	public String getResult() {
		return result;
	}
}
