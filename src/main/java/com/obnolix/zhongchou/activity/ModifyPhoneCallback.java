/*
 * Handles the first step of changing the phone number on ModifyPhoneActivity. Success shows a
 * toast and replaces this screen with ModifyPhoneNextActivity; failure runs the base handling and
 * then shows the error message.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

class ModifyPhoneCallback extends ApiCallback<Object> {
    final ModifyPhoneActivity activity;

    ModifyPhoneCallback(ModifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, boolean cached) {
        LoadingDialogUtil.dismissLoadingSafely();
        activity.showToast(R.string.oldsuc);
        // The next screen is started before finish, so the first step is removed from the back
        // stack once the user moves on.
        activity.startActivity(new Intent(activity, ModifyPhoneNextActivity.class));
        activity.finish();
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        super.onFailure(errorCode, errorMessage, context);
        activity.showToast(errorMessage);
    }
}
