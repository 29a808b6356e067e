// Stand-in for the old WeChat SDK's PayReq (com.tencent.mm.sdk.modelpay; the old SDK is not served
// by any registry under this package): a WeChat Pay request, with the fields the app fills in.
package com.tencent.mm.sdk.modelpay;

public class PayReq {

	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
