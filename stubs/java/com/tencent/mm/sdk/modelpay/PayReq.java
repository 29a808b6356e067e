// Stand-in for the old WeChat SDK's PayReq (com.tencent.mm.sdk.modelpay; the old SDK is not served
// by any registry under this package): a WeChat Pay request, with the fields the app fills in.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

	/** ConstantsAPI.COMMAND_PAY_BY_WX. */
	public static final int COMMAND_PAY_BY_WX = 5;

	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;

	@Override
	public int getType() {
		return COMMAND_PAY_BY_WX;
	}
}
