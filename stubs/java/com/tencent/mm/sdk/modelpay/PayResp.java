// Stand-in for the old WeChat SDK's PayResp (com.tencent.mm.sdk.modelpay; the old SDK is not served
// by any registry under this package): WeChat Pay's answer to a PayReq, which WeChat hands to the
// app's <package>.wxapi.WXPayEntryActivity.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

	public String prepayId;

	@Override
	public int getType() {
		return PayReq.COMMAND_PAY_BY_WX;
	}
}
