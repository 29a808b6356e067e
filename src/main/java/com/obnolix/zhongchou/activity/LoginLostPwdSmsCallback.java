package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

/**
 * Reply of verify/send for a lost password: the first time, the screen turns from the phone page
 * to the page for the code and the new password, and the resend countdown starts (a resend starts
 * it itself). A failure (e.g. no user has that phone) shows the server's message.
 */
class LoginLostPwdSmsCallback extends ApiCallback<Object> {
	final LoginLostPWDActivity activity;

	LoginLostPwdSmsCallback(LoginLostPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result, boolean fromNet) {
		LoadingDialogUtil.dismissLoading();
		activity.showToast(R.string.send_sms);
		if (activity.lostPasswordPage.getVisibility() == View.VISIBLE) {
			((TextView) activity.findViewById(R.id.lostpsd_title_tv)).setText(R.string.modifypsw);
			activity.lostPasswordPage.setVisibility(View.GONE);
			activity.findViewById(R.id.phone_code_page).setVisibility(View.VISIBLE);
			activity.passwordModifyPage.setVisibility(View.VISIBLE);
			activity.modifyText.setVisibility(View.VISIBLE);
			activity.countDownTimer.start();
		}
	}

	@Override
	public void onError(String errorCode, String errorMessage, Context context) {
		LoadingDialogUtil.dismissLoading();
		super.onError(errorCode, errorMessage, context);
	}
}
