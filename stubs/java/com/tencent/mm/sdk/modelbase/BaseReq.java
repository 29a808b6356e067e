// Stand-in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase; the old SDK is not
// served by any registry under this package): a request the app sends to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;

	/** The command this request is (ConstantsAPI.COMMAND_*: 1 sign-in, 5 WeChat Pay). */
	public abstract int getType();
}
