/*
 * Turns the server's WeChat prepay reply into a payment. Either of the two pay screens can build
 * this callback, which takes that screen's current order id when it is created. On success it
 * records the order with PayNavigator and then starts the WeChat payment with the returned data.
 * On failure it closes the loading dialog and leaves reporting to the base callback.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.PayNavigator;
import com.obnolix.zhongchou.util.WeixinUtils;
import com.obnolix.zhongchou.vo.WeiXinPayData;

/**
 * WeChat payment of an older pay screen: the prepaid order goes to WeChat, which reports the
 * outcome to wxapi.WXPayEntryActivity; that one reopens this order (PayNavigator.setPayInfo).
 */
class WeixinPayCallback extends ApiCallback<WeiXinPayData> {
	final BaseActivity activity;
	final String orderId;
	final WeixinUtils weixinUtils;

	WeixinPayCallback(PayActivity activity, WeixinUtils weixinUtils) {
		this.activity = activity;
		// The order id is read here at construction, so a later change of
		// PayActivity.currentOrderId does not affect this payment.
		this.orderId = PayActivity.currentOrderId;
		this.weixinUtils = weixinUtils;
	}

	WeixinPayCallback(SelectPayTypeActivity activity, WeixinUtils weixinUtils) {
		this.activity = activity;
		this.orderId = SelectPayTypeActivity.currentOrderId;
		this.weixinUtils = weixinUtils;
	}

	@Override
	public void onSuccess(WeiXinPayData data, boolean fromNet) {
		LoadingDialogUtil.dismissLoading();
		if (data != null) {
			PayNavigator.setPayInfo(orderId, activity.getApplicationContext(), "");
			weixinUtils.pay(data);
		}
	}

	@Override
	public void onFailure(String errorCode, String errorMessage, Context context) {
		LoadingDialogUtil.dismissLoading();
		super.onFailure(errorCode, errorMessage, context);
	}
}
