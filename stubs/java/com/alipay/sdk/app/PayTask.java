// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app; not served by any registry). No
// payment is made: pay() answers that the user cancelled (resultStatus 6001) unless a test has set
// another status with setResultStatus, e.g. "9000" for paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static volatile String resultStatus;

	/** The SDK shows its pay screen over this activity; the stand-in has none. */
	public PayTask(Activity activity) {
	}

	/** The status the next payments end with; null restores the default "6001" (user cancelled). */
	public static void setResultStatus(String status) {
		resultStatus = status;
	}

	/** Blocks like the SDK (call it off the main thread) and returns the SDK's result string. */
	public String pay(String orderInfo) {
		String status = resultStatus != null ? resultStatus : "6001";
		String memo;
		String result = "";
		if ("9000".equals(status)) {
			memo = "";
			result = orderInfo + "&success=\"true\"";
		} else if ("8000".equals(status)) {
			memo = "正在处理中";
		} else if ("4000".equals(status)) {
			memo = "订单支付失败";
		} else if ("6001".equals(status)) {
			memo = "用户取消";
		} else if ("6002".equals(status)) {
			memo = "网络连接出错";
		} else {
			memo = "";
		}
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}
}
