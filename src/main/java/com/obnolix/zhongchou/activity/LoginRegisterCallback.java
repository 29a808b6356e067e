package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.text.TextUtils;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.SessionUtil;
import com.obnolix.zhongchou.vo.MyString;

/**
 * Reply of user/register: the new user is logged in with the token it carries (session, user id,
 * name), the screen finishes the login, and a third-party account that waits (registering from
 * the bind page) is bound to the new user. A failure shows the server's message.
 */
class LoginRegisterCallback extends ApiCallback<MyString> {
	final LoginReginsterActivity activity;

	LoginRegisterCallback(LoginReginsterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(MyString result, boolean fromNet) {
		LoadingDialogUtil.dismissLoading();
		if (result == null || TextUtils.isEmpty(result.getToken())) {
			activity.showToast(R.string.fail_login);
			return;
		}
		activity.token = result.getToken();
		activity.userId = result.getUserID();
		SessionUtil.saveToken(activity.token);
		activity.app.setToken(activity.token);
		activity.app.setUserName(result.getName());
		AppUtils.saveMyString(activity, result);
		activity.onLoginSuccess(result);
		if (activity.thirdLoginInfo != null) {
			activity.thirdBind();
		}
	}

	@Override
	public void onError(String errorCode, String errorMessage, Context context) {
		LoadingDialogUtil.dismissLoading();
		super.onError(errorCode, errorMessage, context);
	}
}
