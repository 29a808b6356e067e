package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.PayNavigator;
import com.obnolix.zhongchou.vo.No3Pay;

/**
 * Payment of an older pay screen with balance and voucher only (nothing left to pay): once the
 * server took it, the pay success page opens and the pay screen closes.
 */
class BalancePayCallback extends ApiCallback<No3Pay> {
	final BaseActivity activity;
	final String orderId;

	BalancePayCallback(PayActivity activity) {
		this.activity = activity;
		this.orderId = PayActivity.currentOrderId;
	}

	BalancePayCallback(SelectPayTypeActivity activity) {
		this.activity = activity;
		this.orderId = SelectPayTypeActivity.currentOrderId;
	}

	@Override
	public void onSuccess(No3Pay result, boolean fromNet) {
		LoadingDialogUtil.dismissLoading();
		PayNavigator.navigateToPaySuccess(activity, -1, orderId);
		activity.finish();
	}

	@Override
	public void onFailure(String errorCode, String errorMessage, Context context) {
		LoadingDialogUtil.dismissLoading();
		super.onFailure(errorCode, errorMessage, context);
	}
}
