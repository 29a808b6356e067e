/*
 * Completes the second step of a phone change on ModifyPhoneNextActivity. On success it stores the
 * new number, announces the change by broadcast, shows a toast and closes the screen. On failure
 * it runs the base handling and then shows the server's error message.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

class BindPhoneCallback extends ApiCallback<Object> {
    final ModifyPhoneNextActivity activity;
    private final String phone;

    BindPhoneCallback(ModifyPhoneNextActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(Object data, boolean cached) {
        // The loading dialog is closed first so it does not stay up over the closing screen.
        LoadingDialogUtil.dismissLoadingSafely();

        // The number saved under "mobile" in the "config" preferences is the one passed to the
        // constructor, not anything read from the response data.
        AppUtils.putStringPref(activity.context, "config", "mobile", phone);
        // Receivers of the "com.zhongchou.message" action can tell this event apart by the extra
        // type "exchange_phone".
        Intent broadcast = new Intent("com.zhongchou.message");
        Bundle bundle = new Bundle();
        bundle.putString("type", "exchange_phone");
        broadcast.putExtras(bundle);
        activity.context.sendBroadcast(broadcast);

        activity.showToast(R.string.newsuc);
        activity.finish();
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        super.onFailure(errorCode, errorMessage, context);
        activity.showToast(errorMessage);
    }
}
