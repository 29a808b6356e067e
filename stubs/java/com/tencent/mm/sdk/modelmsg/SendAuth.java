// Stand-in for the old WeChat SDK's SendAuth (com.tencent.mm.sdk.modelmsg; the old SDK is not
// served by any registry under this package): the WeChat sign-in request and its answer, whose
// code the app exchanges at WeChat's OAuth API for an access token.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

	/** ConstantsAPI.COMMAND_SENDAUTH. */
	public static final int COMMAND_SENDAUTH = 1;

	private SendAuth() {
	}

	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public int getType() {
			return COMMAND_SENDAUTH;
		}
	}

	public static class Resp extends BaseResp {
		public String code;
		public String state;

		@Override
		public int getType() {
			return COMMAND_SENDAUTH;
		}
	}
}
