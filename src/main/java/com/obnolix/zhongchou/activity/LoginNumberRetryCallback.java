package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.text.TextUtils;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.MyString;

/**
 * Reply of user/shortcutlogin (the SMS code tab): a token logs the user in; a failure (a wrong or
 * used code) closes the loading dialog and shows the server's message, so the user can try again.
 */
class LoginNumberRetryCallback extends ApiCallback<MyString> {
    final LoginNumberActivity activity;

    LoginNumberRetryCallback(LoginNumberActivity activity) {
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
