package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

/**
 * Reply of user/forgetpassword: the new password is set, so the screen says so and closes (back
 * to the login screen); a failure (e.g. a wrong code) shows the server's message.
 */
class LoginLostPwdSuccessCallback extends ApiCallback<Object> {
	final LoginLostPWDActivity activity;

	LoginLostPwdSuccessCallback(LoginLostPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result, boolean fromNet) {
		LoadingDialogUtil.dismissLoading();
		activity.countDownTimer.cancel();
		activity.showToast(R.string.chgpswsuc);
		activity.finish();
	}

	@Override
	public void onError(String errorCode, String errorMessage, Context context) {
		LoadingDialogUtil.dismissLoading();
		super.onError(errorCode, errorMessage, context);
	}
}
