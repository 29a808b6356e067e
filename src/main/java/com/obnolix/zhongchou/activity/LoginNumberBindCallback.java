package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.text.TextUtils;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.MyString;

/**
 * Reply of user/login (the password tab, and binding an existing account on the bind page): a
 * token logs the user in (and binds the third-party account when one waits); a failure closes the
 * loading dialog and shows the server's message.
 */
class LoginNumberBindCallback extends ApiCallback<MyString> {
    final LoginNumberActivity activity;

    LoginNumberBindCallback(LoginNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MyString result, boolean fromNet) {
        if (result == null || TextUtils.isEmpty(result.getToken())) {
            activity.dismissLoading();
        }
        if (result != null) {
            activity.handleLoginResult(result);
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage, Context context) {
        activity.dismissLoading();
        super.onError(errorCode, errorMessage, context);
    }
}
