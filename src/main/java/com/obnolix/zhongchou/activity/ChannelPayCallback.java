package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.text.TextUtils;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.PayUrl;

/**
 * Payment of an older pay screen through a payment channel's page (paymentID 2, 3 or 5): the page
 * the server named for that channel opens in the payment web screen (DealPaymentActivity).
 */
class ChannelPayCallback extends ApiCallback<PayUrl> {
	final BaseActivity activity;
	final String orderId;

	ChannelPayCallback(PayActivity activity, int payWay) {
		this.activity = activity;
		this.orderId = PayActivity.currentOrderId;
	}

	ChannelPayCallback(SelectPayTypeActivity activity, int payWay) {
		this.activity = activity;
		this.orderId = SelectPayTypeActivity.currentOrderId;
	}

	@Override
	public void onSuccess(PayUrl payUrl, boolean fromNet) {
		LoadingDialogUtil.dismissLoading();
		if (payUrl != null && !TextUtils.isEmpty(payUrl.getUrl())) {
			DealPaymentActivity.startPayment(activity, orderId, "url", payUrl.getUrl(), "", "");
		}
	}

	@Override
	public void onFailure(String errorCode, String errorMessage, Context context) {
		LoadingDialogUtil.dismissLoading();
		super.onFailure(errorCode, errorMessage, context);
	}
}
