package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

/**
 * Reply of verify/send for registering: the code is on its way, so registering may go on and the
 * get-code button counts down; a failure (e.g. the phone is registered already) shows the server's
 * message.
 */
class LoginRegisterSmsCallback extends ApiCallback<Object> {
	final LoginReginsterActivity activity;

	LoginRegisterSmsCallback(LoginReginsterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result, boolean fromNet) {
		LoadingDialogUtil.dismissLoading();
		activity.codeSent = true;
		activity.codeCounting = true;
		activity.countDownTimer.start();
		activity.showToast(R.string.send_sms);
		activity.codeEdit.requestFocus();
	}

	@Override
	public void onError(String errorCode, String errorMessage, Context context) {
		LoadingDialogUtil.dismissLoading();
		super.onError(errorCode, errorMessage, context);
	}
}
