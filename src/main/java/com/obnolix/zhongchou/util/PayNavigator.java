/*
 * Handles navigation and small helpers after a payment. The static fields are shared state:
 * setPayInfo stores the order number, context and description, and onPayResult reads them later,
 * so setPayInfo has to run first or the defaults "0", null and null are used. The navigation
 * methods close the pay and order-details screens through ActivityStack before starting the
 * success or order-details screen.
 */
package com.obnolix.zhongchou.util;

import android.content.Context;

import com.obnolix.zhongchou.activity.InitiatePayActivity;
import com.obnolix.zhongchou.activity.NewPayActivity;
import com.obnolix.zhongchou.activity.OrderDetailsActivity;
import com.obnolix.zhongchou.activity.PaySuccessActivity;
import com.obnolix.zhongchou.activity.PaySuccessFriendActivity;

import java.math.BigDecimal;

public class PayNavigator {
	public static String orderNo = "0";
	public static Context appContext = null;
	public static String payDesc = null;

	public static int toPayTypeIndex(String payType) {
		// codes "1".."5" map to indices 0..4; anything else maps to 3
		int payTypeIndex = 3;
		if ("1".equals(payType)) {
			payTypeIndex = 0;
		} else if ("2".equals(payType)) {
			payTypeIndex = 1;
		} else if ("3".equals(payType)) {
			payTypeIndex = 2;
		} else if ("4".equals(payType)) {
			payTypeIndex = 3;
		} else if ("5".equals(payType)) {
			payTypeIndex = 4;
		}
		return payTypeIndex;
	}

	/**
	 * Returns true only when payAmount2 is not blank, is not zero, and is less than payAmount1; a
	 * blank or zero limit never counts as exceeded. Example: 100.50 against "100" gives true. A
	 * non-numeric string makes Double.valueOf throw NumberFormatException.
	 */
	public static boolean isAmountExceeding(BigDecimal payAmount1, String payAmount2) {
		boolean hasExceeded = false;
		if (!AppUtils.isBlank(payAmount2)) {
			double payAmount2Value = Double.valueOf(payAmount2).doubleValue();
			if (0 != payAmount2Value) {
				hasExceeded = 0 < payAmount1.compareTo(new BigDecimal(payAmount2));
			}
		}
		return hasExceeded;
	}

	/**
	 * Stores the value under the name "config" and the key "lastPayType".
	 */
	public static void saveLastPayType(Context cxt, int payType) {
		String PrefercesName = "config";
		String strKey = "lastPayType";
		AppUtils.saveInt(cxt, PrefercesName, strKey, payType);
	}

	public static void navigateAfterPay(Context context, int payType, String orderId, boolean isFriend) {
		// Friend payments close only InitiatePayActivity and open the friend success screen. Other
		// payments store 0 as the last pay type unless payType is -1, then close the pay and
		// details screens.
		if (!isFriend) {
			if (payType != -1) {
				saveLastPayType(context, 0);
			}
			ActivityStack.getInstance().finishActivity(NewPayActivity.class);
			ActivityStack.getInstance().finishActivity(OrderDetailsActivity.class);
			PaySuccessActivity.start(context, orderId);
		} else {
			ActivityStack.getInstance().finishActivity(InitiatePayActivity.class);
			PaySuccessFriendActivity.start(context, orderId);
		}
	}

	/**
	 * Works the same way as the non-friend branch of navigateAfterPay.
	 */
	public static void navigateToPaySuccess(Context context, int payType, String orderId) {
		if (payType != -1) {
			saveLastPayType(context, 0);
		}
		ActivityStack.getInstance().finishActivity(NewPayActivity.class);
		ActivityStack.getInstance().finishActivity(OrderDetailsActivity.class);
		PaySuccessActivity.start(context, orderId);
	}

	public static void setPayInfo(String mOrderNo, Context context, String mOrderDes) {
		orderNo = mOrderNo;
		appContext = context;
		payDesc = mOrderDes;
	}

	public static void openOrderDetails(Context appContext, String payDesc, String orderNo) {
		ActivityStack.getInstance().finishActivity(NewPayActivity.class);
		ActivityStack.getInstance().finishActivity(OrderDetailsActivity.class);
		OrderDetailsActivity.start(appContext, payDesc, "", orderNo);
	}

	/**
	 * Reopens the order details with the stored pay info, or logs a WeChat pay failure.
	 */
	public static void onPayResult(boolean result1) {
		// Reading the fields stored by setPayInfo, a false result reopens OrderDetailsActivity and
		// a true result only logs.
		if (!result1) {
			ActivityStack.getInstance().finishActivity(NewPayActivity.class);
			ActivityStack.getInstance().finishActivity(OrderDetailsActivity.class);
			OrderDetailsActivity.start(appContext, payDesc, "", orderNo);
		} else {
			Logger.logError("微信支付", "支付失败");
		}
	}

	public static void openOrderDetailsAlt(Context appContext, String payDesc, String orderNo) {
		ActivityStack.getInstance().finishActivity(NewPayActivity.class);
		ActivityStack.getInstance().finishActivity(OrderDetailsActivity.class);
		OrderDetailsActivity.start(appContext, payDesc, "", orderNo);
	}

}
