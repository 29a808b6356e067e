package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.util.AlipayResult;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.PayNavigator;
import com.obnolix.zhongchou.vo.AliPayData;

/**
 * Alipay payment of an older pay screen: the order text the server signed goes to the Alipay SDK
 * (off the main thread, as the SDK wants). Paid (resultStatus 9000) opens the pay success page and
 * closes the pay screen; otherwise the SDK's message is shown and the user can pay another way.
 */
class AliPayCallback extends ApiCallback<AliPayData> {
	final BaseActivity activity;
	final String orderId;

	AliPayCallback(PayActivity activity) {
		this.activity = activity;
		this.orderId = PayActivity.currentOrderId;
	}

	AliPayCallback(SelectPayTypeActivity activity) {
		this.activity = activity;
		this.orderId = SelectPayTypeActivity.currentOrderId;
	}

	@Override
	public void onSuccess(final AliPayData data, boolean fromNet) {
		LoadingDialogUtil.dismissLoading();
		if (data == null || TextUtils.isEmpty(data.getData())) {
			return;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final AlipayResult result = new AlipayResult(new PayTask(activity).pay(data.getData()));
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPayResult(result);
					}
				});
			}
		}.start();
	}

	final void onPayResult(AlipayResult result) {
		if ("9000".equals(result.resultStatus)) {
			PayNavigator.navigateToPaySuccess(activity, -1, orderId);
			activity.finish();
		} else if (!TextUtils.isEmpty(result.memo)) {
			activity.showToast(result.memo);
		}
	}

	@Override
	public void onFailure(String errorCode, String errorMessage, Context context) {
		LoadingDialogUtil.dismissLoading();
		super.onFailure(errorCode, errorMessage, context);
	}
}
