/*
 * Turns a raw JSON reply into an ErrorResult or a Result for the response handlers. parseError
 * first checks errno; otherwise the data field is taken, a nested data is unwrapped for signed
 * requests, and the payload is converted by parseOrderPay for the order-pay endpoint or by
 * parseBody, falling back to the raw string. A body that is not JSON yields null. An addCredits
 * object in the data also shows a toast with its reason.
 */
package com.obnolix.zhongchou.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.AddCredits;
import com.obnolix.zhongchou.vo.OrderPay;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

	public static Object parseResponse(Context context,
			RequestFactory.ApiEndpoint endpoint, String rawResponse, Class<?> klass,
			boolean isSigned) {
		// A non-null value here is an ErrorResult, returned before any data is read.
		Object error = parseError(rawResponse);
		if (error != null) {
			return error;
		} else {
			try {
				Result result = new Result();
				JSONObject object = new JSONObject(rawResponse);
				String responseData = object.optString("data");
				// Signed replies may nest the payload again, e.g. {"data":{"data":[...]}}; if the
				// inner value is not a JSON object, the outer data string is kept.
				if (isSigned) {
					try {
						JSONObject dataObject = new JSONObject(responseData);
						if (dataObject.has("data"))
							responseData = dataObject.optString("data");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (responseData != null) {
					Object dataObj = null;
					if (endpoint == ApiEndpoint.ORDER_PAY_JSON) {
						dataObj = parseOrderPay(responseData, klass);
					} else {
						dataObj = parseBody(responseData.toString(), klass);
					}

					try {// 返回数据带有积分奖励时提示原因
						JSONObject dataObject = new JSONObject(responseData);
						if (dataObject.has("addCredits")) {
							AddCredits addCredits = JSON.parseObject(
									dataObject.optString("addCredits"),
									AddCredits.class);
							if (addCredits != null)
								ToastUtil.showToast(context, ""
										+ addCredits.getReason());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// When no typed conversion succeeds, e.g. the data is the plain text ok, the
					// raw string becomes the data.
					if (dataObj != null) {
						result.setData(dataObj);
					} else {
						result.setData(responseData);
					}
				}
				// usercode takes precedence over error as the message, in both success and failure
				// replies.
				if (object.has("usercode")) {
					result.setMessage(object.optString("usercode"));
				} else {
					result.setMessage(object.optString("error"));
				}
				return result;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private static Object parseError(String rawResponse) {
		try {
			JSONObject object = new JSONObject(rawResponse);
			try {
				String errno = object.optString("errno");
				// Only an errno equal to the text 0 means success; a missing errno reads as an
				// empty string and is treated as an error.
				if ("0".equals(errno)) {
					return null;
				}
				ErrorResult error = new ErrorResult();
				try {
					// A non-numeric errno leaves the code at its default 0 while the error is
					// still returned.
					error.setCode(Integer.valueOf(errno));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (object.has("usercode")) {
					error.setMessage(object.optString("usercode"));
				} else {
					error.setMessage(object.optString("error"));
				}
				return error;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Object parseBody(String rawResponse, Class<?> klass) {
		Object parsed = null;
		if (rawResponse != null) {
			try {
				if (rawResponse.length() > 0) {
					// Chooses a list or a single object by the first character; any other start,
					// including leading whitespace, gives null.
					if (rawResponse.startsWith("[")) {
						parsed = JSON.parseArray(rawResponse, klass);
					} else if (rawResponse.startsWith("{")) {
						parsed = JSON.parseObject(rawResponse, klass);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return parsed;
	}

	/**
	 * 解析支付方式
	 */
	private static Object parseOrderPay(String rawResponse, Class<?> klass) {
		Object parsed = null;
		try {
			JSONObject object = new JSONObject(rawResponse);
			String orderPayType = object.optString("type");
			// A blank type returns null, so the caller stores the raw string as data.
			if (AppUtils.isBlank(orderPayType)) {
				return null;
			}
			
			// Selects the OrderPay subclass from type: offline and success share one class,
			// wapucf, url and form share another, and an unknown type keeps the caller's class.
			if ("offline".equals(orderPayType)) {
				klass = OrderPay.OrderPayBalance.class;
			}else if("weixinmobile".equals(orderPayType)){
				klass = OrderPay.OrderPayWeiXinMobile.class;
			}else if("alipaymobile".equals(orderPayType)){
				klass = OrderPay.OrderPayAliPay.class;
			}else if("union".equals(orderPayType)){
				klass = OrderPay.OrderPayUnionSDK.class;
			}else if("wapucf".equals(orderPayType)){
				klass = OrderPay.OrderPayWapUnion.class;
			}else if("url".equals(orderPayType)){
				klass = OrderPay.OrderPayWapUnion.class;
			}else if("form".equals(orderPayType)){
				klass = OrderPay.OrderPayWapUnion.class;
			}else if("success".equals(orderPayType)){
				klass = OrderPay.OrderPayBalance.class;
			}

			if (rawResponse != null) {
				if (rawResponse.length() > 0) {
					if (rawResponse.startsWith("[")) {
						parsed = JSON.parseArray(rawResponse, klass);
					} else if (rawResponse.startsWith("{")) {
						parsed = JSON.parseObject(rawResponse, klass);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return parsed;
	}

}
