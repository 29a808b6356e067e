package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.ToastUtil;

/**
 * Reply of user/thirdbind after logging in on the bind page: the third-party account now belongs
 * to the user. The login screen has closed by then, so the messages go through the application.
 */
class LoginNumberLinkCallback extends ApiCallback<Object> {
    final LoginNumberActivity activity;

    LoginNumberLinkCallback(LoginNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result, boolean fromNet) {
        activity.isBindingAccount = false;
        activity.thirdLoginInfo = null;
        ToastUtil.showToast(activity.getApplicationContext(), "绑定成功");
    }

    @Override
    public void onError(String errorCode, String errorMessage, Context context) {
        activity.isBindingAccount = false;
        super.onError(errorCode, errorMessage, activity.getApplicationContext());
    }
}
