package com.obnolix.zhongchou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obnolix.zhongchou.util.WeixinAuthHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat's callback screen for the sign-in: WeChat opens it (by this fixed name in the app's
 * package) with its answer to the request WeixinAuthHelper sent; IWXAPI.handleIntent reads the
 * answer and onResp hands a sign-in answer to WeixinAuthHelper, which goes on with the login
 * screen. The screen has no content of its own and closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WeixinAuthHelper.APP_ID);
		api.registerApp(WeixinAuthHelper.APP_ID);
		api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		WeixinAuthHelper helper = WeixinAuthHelper.getCurrent();
		if (resp instanceof SendAuth.Resp && helper != null) {
			helper.onAuthResponse((SendAuth.Resp) resp);
		}
	}
}
