// Stand-in for the old WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase; the old SDK is not
// served by any registry under this package): WeChat's answer to a request, which WeChat hands to
// the app's <package>.wxapi.WXEntryActivity (a payment's answer to WXPayEntryActivity).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	/** The error codes of an answer. */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String errStr;
	public String transaction;

	/** The command this answers (ConstantsAPI.COMMAND_*: 1 sign-in, 5 WeChat Pay). */
	public abstract int getType();
}
