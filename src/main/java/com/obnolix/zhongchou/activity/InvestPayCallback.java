/*
 * Payment result handler for YSHInvestPayActivity; both outcomes dismiss the progress dialog. On
 * success, a payment started from the invest flow closes the screen and opens the order list.
 * Otherwise the order id and a success flag are returned as RESULT_OK.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Intent;

import com.obnolix.zhongchou.util.PayManager;

class InvestPayCallback implements PayManager.PayCallback {
	private final YSHInvestPayActivity activity;

	InvestPayCallback(YSHInvestPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPaySuccess() {
		activity.dismissProgressDialog();
		if (activity.isFromInvest) {
			activity.finish();
			YSHOrderListActivity.launch(activity);
		} else {
			Intent intent = new Intent();
			intent.putExtra("extra_order_id", activity.orderId);
			intent.putExtra("extra_pay_success", true);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.onBackPressed();
		}
	}

	@Override
	public void onPayFailed() {
		activity.dismissProgressDialog();
	}
}
