// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi; the old SDK is not
// served by any registry under this package). WeChat is not there: it counts as not installed
// unless a test or run says so with setWXAppInstalled(true). registerApp succeeds; sendReq records
// the request (getSentRequests()) and succeeds, and the payment it would start ends as the user
// cancelling it (errCode -2, getPayErrCode()) unless a test has called setPaid(true) (errCode 0).
// Call reset() between tests.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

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
	private static volatile boolean installed;
	private static volatile boolean paid;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api(appId);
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

	/** The errCode of the payment result WeChat would return for a sent request. */
	public static int getPayErrCode() {
		return paid ? ERR_OK : ERR_USER_CANCEL;
	}

	public static void reset() {
		SENT.clear();
		installed = false;
		paid = false;
	}

	private static final class Api implements IWXAPI {
		private String appId;

		Api(String appId) {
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
	}
}
