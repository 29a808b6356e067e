package com.obnolix.zhongchou.util;

/**
 * Payment methods of the older pay screens. A method's paymentID "1".."5" is its pay type 0..4
 * (0 Alipay, 3 WeChat, 1, 2 and 4 the pay-page channels); other ids have no type (-1).
 */
public class PayUtils {

	public static int getPayType(String paymentId) {
		if ("1".equals(paymentId)) {
			return 0;
		} else if ("2".equals(paymentId)) {
			return 1;
		} else if ("3".equals(paymentId)) {
			return 2;
		} else if ("4".equals(paymentId)) {
			return 3;
		} else if ("5".equals(paymentId)) {
			return 4;
		}
		return -1;
	}

	/**
	 * True when the amount is above the method's limit. A blank, zero or unreadable limit means
	 * the method has none.
	 */
	public static boolean isOverLimit(double amount, String limitAmount) {
		if (AppUtils.isBlank(limitAmount)) {
			return false;
		}
		double limit;
		try {
			limit = Double.parseDouble(limitAmount.trim());
		} catch (NumberFormatException e) {
			return false;
		}
		return limit != 0 && amount > limit;
	}
}
