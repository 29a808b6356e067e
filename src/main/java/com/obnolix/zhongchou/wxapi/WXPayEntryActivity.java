package com.obnolix.zhongchou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obnolix.zhongchou.api.SessionPrefs;
import com.obnolix.zhongchou.util.PayNavigator;
import com.obnolix.zhongchou.util.WeixinAuthHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat Pay's callback screen: WeChat opens it (by this fixed name in the app's package) when a
 * payment sent with IWXAPI.sendReq ends; IWXAPI.handleIntent reads the answer and onResp takes its
 * errCode, 0 meaning paid. A friend payment (InitiatePayActivity marks SessionPrefs enabled and
 * keeps the project as the pay order id) then opens the friend success page
 * (PayNavigator.navigateAfterPay); any other payment goes to PayNavigator.onPayResult, which
 * reopens a paid order's details with the pay info PayManager stored. Any other code (the user
 * cancelled, an error) leaves the pay screen as it is. The screen has no content of its own and
 * closes at once.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, WeixinAuthHelper.APP_ID);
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
		if (!(resp instanceof PayResp)) {
			return;
		}
		SessionPrefs prefs = SessionPrefs.getInstance(this);
		if (resp.errCode == BaseResp.ErrCode.ERR_OK && prefs.isEnabled()) {
			PayNavigator.navigateAfterPay(this, -1, prefs.getCurrentPayOrderId(), true);
		} else {
			PayNavigator.onPayResult(resp.errCode != BaseResp.ErrCode.ERR_OK);
		}
	}
}
