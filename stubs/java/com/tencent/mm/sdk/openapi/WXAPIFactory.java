// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi; the old SDK is not
// served by any registry under this package). WeChat is not there: it counts as not installed
// unless a test or run says so with setWXAppInstalled(true). registerApp succeeds; sendReq records
// the request and, as WeChat does, then starts the app's <package>.wxapi activity for the answer,
// whose handleIntent reports it. A payment (PayReq, getSentRequests()) is answered in
// WXPayEntryActivity: the user cancelled it (errCode -2) unless a test has called setPaid(true)
// (errCode 0); a paid one is first told to the merchant's server by the notice set with
// setPayNotice (WeChat Pay's notification, with the prepay id). A sign-in (SendAuth.Req,
// getSentAuthRequests()) is answered in WXEntryActivity: signed in with the code a test or run
// has set with setAuthCode, else cancelled by the user. Call reset() between tests.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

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
	private static volatile Consumer<String> payNotice;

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

	/** Told the prepay id of each payment answered paid, as WeChat Pay tells the merchant's server. */
	public static void setPayNotice(Consumer<String> notice) {
		payNotice = notice;
	}

	public static void reset() {
		SENT.clear();
		SENT_AUTH.clear();
		authCode = null;
		installed = false;
		paid = false;
		payNotice = null;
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
		public boolean sendReq(BaseReq req) {
			if (!installed || context == null || !(req instanceof SendAuth.Req || req instanceof PayReq)) {
				return false;
			}
			final Intent answer = new Intent();
			answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			answer.putExtra("_wxapi_command_type", req.getType());
			answer.putExtra("_wxapi_baseresp_transaction", req.transaction);
			if (req instanceof PayReq) {
				SENT.add((PayReq) req);
				Consumer<String> notice = payNotice;
				if (paid && notice != null) {
					notice.accept(((PayReq) req).prepayId);
				}
				answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
				answer.putExtra("_wxapi_baseresp_errcode", paid ? ERR_OK : ERR_USER_CANCEL);
				answer.putExtra("_wxapi_payresp_prepayid", ((PayReq) req).prepayId);
			} else {
				SENT_AUTH.add(req);
				String code = authCode;
				answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
				answer.putExtra("_wxapi_baseresp_errcode", code != null ? ERR_OK : ERR_USER_CANCEL);
				answer.putExtra("_wxapi_sendauth_resp_token", code);
				answer.putExtra("_wxapi_sendauth_resp_state", ((SendAuth.Req) req).state);
			}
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
			int type = intent == null ? 0 : intent.getIntExtra("_wxapi_command_type", 0);
			if (handler == null || (type != SendAuth.COMMAND_SENDAUTH && type != PayReq.COMMAND_PAY_BY_WX)) {
				return false;
			}
			BaseResp resp;
			if (type == PayReq.COMMAND_PAY_BY_WX) {
				PayResp pay = new PayResp();
				pay.prepayId = intent.getStringExtra("_wxapi_payresp_prepayid");
				resp = pay;
			} else {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
				auth.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
				resp = auth;
			}
			resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", ERR_USER_CANCEL);
			resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
			handler.onResp(resp);
			return true;
		}
	}
}
