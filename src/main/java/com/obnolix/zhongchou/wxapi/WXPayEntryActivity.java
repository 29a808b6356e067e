package com.obnolix.zhongchou.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.obnolix.zhongchou.util.PayNavigator;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat Pay's callback screen: WeChat opens it (by this fixed name in the app's package) when a
 * payment that PayManager sent with IWXAPI.sendReq ends, with the payment's errCode (read here
 * from the WeChat stand-in, WXAPIFactory.getPayErrCode). errCode 0 means paid; then the order is
 * shown again (PayNavigator.onPayResult reopens its details with the pay info PayManager stored),
 * any other code (the user cancelled, an error) counts as failed and leaves the pay screen as it
 * is. The screen has no content of its own and closes at once.
 */
public class WXPayEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int errCode = WXAPIFactory.getPayErrCode();
		PayNavigator.onPayResult(errCode != WXAPIFactory.ERR_OK);
		finish();
	}
}
