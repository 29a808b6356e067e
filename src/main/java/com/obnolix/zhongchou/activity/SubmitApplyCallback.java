package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;

/**
 * The cash-out request was accepted: the form says so and closes. A refusal shows the server's
 * message and keeps the form.
 */
class SubmitApplyCallback extends ApiCallback<Object> {
	final BankAlipayInfoActivity activity;

	SubmitApplyCallback(BankAlipayInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result, boolean fromNet) {
		activity.showToast(R.string.send_success);
		activity.finish();
	}
}
