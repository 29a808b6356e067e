package com.obnolix.zhongchou.util;

import android.app.Activity;

import com.obnolix.zhongchou.vo.WeiXinPayData;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat Pay of the older pay screens: whether WeChat can pay, and handing it a prepaid order.
 * WeChat reports the outcome to wxapi.WXPayEntryActivity.
 */
public class WeixinUtils {

	private final IWXAPI api;

	public WeixinUtils(Activity activity) {
		api = WXAPIFactory.createWXAPI(activity, null);
		api.registerApp(WeixinAuthHelper.APP_ID);
	}

	public boolean isWeixinInstalled() {
		return api.isWXAppInstalled();
	}

	public boolean isPaySupported() {
		return api.isWXAppSupportAPI();
	}

	public boolean pay(WeiXinPayData data) {
		PayReq request = new PayReq();
		request.appId = WeixinAuthHelper.APP_ID;
		request.partnerId = data.getPartnerid();
		request.prepayId = data.getPrepayid();
		request.packageValue = data.getPackageValue();
		request.nonceStr = data.getNonceStr();
		request.timeStamp = data.getTimeStamp();
		request.sign = data.getSign();
		return api.sendReq(request);
	}
}
