// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi; the old SDK is not
// served by any registry under this package). WeChat is not there: it counts as not installed
// unless a test or run says so with setWXAppInstalled(true). registerApp succeeds; sendReq records
// the request (getSentRequests()) and succeeds, and the payment it would start ends as the user
// cancelling it (errCode -2, getPayErrCode()) unless a test has called setPaid(true) (errCode 0).
// A sign-in request (SendAuth.Req) is recorded too (getSentAuthRequests()); as WeChat does, it then
// starts the app's <package>.wxapi.WXEntryActivity with the answer, whose handleIntent reports it:
// signed in with the code a test or run has set with setAuthCode, else cancelled by the user.
// Call reset() between tests.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

	/** BaseResp.ErrCode.ERR_OK. */
	public static final int ERR_OK = 0;
	/** BaseResp.ErrCode.ERR_USER_CANCEL. */
	public static final int ERR_USER_CANCEL = -2;

	private static final List<PayReq> SENT = Collections.synchronizedList(new ArrayList<PayReq>());
	private static final List<BaseReq> SENT_AUTH = Collections.synchronizedList(new ArrayList<BaseReq>());
	private static volatile String authCode;
	private static volatile boolean installed;
	private static volatile boolean paid;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(context, appId);
	}

	public static void setWXAppInstalled(boolean isInstalled) {
		installed = isInstalled;
	}

	/** Only a test's own call makes WeChat Pay answer paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** The requests sent so far, oldest first (a live, synchronized list). */
	public static List<PayReq> getSentRequests() {
		return SENT;
	}

	/** From now on a sign-in succeeds with this code; null: the user cancels it. */
	public static void setAuthCode(String code) {
		authCode = code;
	}

	/** The sign-in requests sent so far, oldest first (a live, synchronized list). */
	public static List<BaseReq> getSentAuthRequests() {
		return SENT_AUTH;
	}

	/** The errCode of the payment result WeChat would return for a sent request. */
	public static int getPayErrCode() {
		return paid ? ERR_OK : ERR_USER_CANCEL;
	}

	public static void reset() {
		SENT.clear();
		SENT_AUTH.clear();
		authCode = null;
		installed = false;
		paid = false;
	}

	private static final class Api implements IWXAPI {
		private final Context context;
		private String appId;

		Api(Context context, String appId) {
			this.context = context == null ? null : context.getApplicationContext();
			this.appId = appId;
		}

		@Override
		public boolean isWXAppInstalled() {
			return installed;
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return installed;
		}

		@Override
		public boolean registerApp(String id) {
			this.appId = id;
			return true;
		}

		@Override
		public boolean sendReq(PayReq req) {
			SENT.add(req);
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!installed || context == null || !(req instanceof SendAuth.Req)) {
				return false;
			}
			SENT_AUTH.add(req);
			final String code = authCode;
			final Intent answer = new Intent();
			answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
			answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			answer.putExtra("_wxapi_command_type", SendAuth.COMMAND_SENDAUTH);
			answer.putExtra("_wxapi_baseresp_errcode", code != null ? ERR_OK : ERR_USER_CANCEL);
			answer.putExtra("_wxapi_baseresp_transaction", req.transaction);
			answer.putExtra("_wxapi_sendauth_resp_token", code);
			answer.putExtra("_wxapi_sendauth_resp_state", ((SendAuth.Req) req).state);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					context.startActivity(answer);
				}
			});
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null
					|| intent.getIntExtra("_wxapi_command_type", 0) != SendAuth.COMMAND_SENDAUTH) {
				return false;
			}
			SendAuth.Resp resp = new SendAuth.Resp();
			resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", ERR_USER_CANCEL);
			resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
			resp.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
			resp.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
			handler.onResp(resp);
			return true;
		}
	}
}
