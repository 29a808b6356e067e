// Stand-in for the old WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi; the old SDK is not served
// by any registry under this package): the app's handle on WeChat, made by WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	boolean registerApp(String appId);

	/** Sends a request to WeChat (the sign-in, SendAuth.Req, or a payment, PayReq). */
	boolean sendReq(BaseReq req);

	/** Reports WeChat's answer in the intent WeChat started WXEntryActivity or WXPayEntryActivity with; false: none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
