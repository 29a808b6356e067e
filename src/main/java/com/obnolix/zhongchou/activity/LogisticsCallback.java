/*
 * Receives the reply to the order's tracking request and closes the loading dialog before anything
 * else. On success it hands the OrderExpress to LogisticsActivity.showExpress for display; on
 * failure the base callback's onFailure reports the error.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.OrderExpress;

/**
 * Shows the tracking records of the order; the loading dialog closes on both outcomes.
 */
class LogisticsCallback extends ApiCallback<OrderExpress> {

	final LogisticsActivity activity;

	LogisticsCallback(LogisticsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(OrderExpress express, boolean fromNet) {
		LoadingDialogUtil.dismissLoadingSafely();
		activity.showExpress(express);
	}

	@Override
	public void onFailure(String errorCode, String errorMessage, Context context) {
		LoadingDialogUtil.dismissLoadingSafely();
		super.onFailure(errorCode, errorMessage, context);
	}
}
