package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.ToastUtil;

/**
 * Reply of user/thirdbind after registering from the bind page: the third-party account now
 * belongs to the new user. The register screen has closed by then, so the messages go through
 * the application.
 */
class LoginRegisterLinkCallback extends ApiCallback<Object> {
	final LoginReginsterActivity activity;

	LoginRegisterLinkCallback(LoginReginsterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result, boolean fromNet) {
		activity.thirdLoginInfo = null;
		ToastUtil.showToast(activity.getApplicationContext(), "绑定成功");
	}

	@Override
	public void onError(String errorCode, String errorMessage, Context context) {
		super.onError(errorCode, errorMessage, activity.getApplicationContext());
	}
}
