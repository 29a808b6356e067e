package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;

/**
 * Reply of verify/send for the SMS code tab: the code is on its way, so the get-code button counts
 * down (and ignores taps until it ends); a failure shows the server's message.
 */
class LoginNumberCallback extends ApiCallback<Object> {
    final LoginNumberActivity activity;

    LoginNumberCallback(LoginNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result, boolean fromNet) {
        activity.dismissLoading();
        activity.isCodeCounting = true;
        activity.codeTimer.start();
        activity.showToast(R.string.send_sms);
    }

    @Override
    public void onError(String errorCode, String errorMessage, Context context) {
        activity.dismissLoading();
        super.onError(errorCode, errorMessage, context);
    }
}
