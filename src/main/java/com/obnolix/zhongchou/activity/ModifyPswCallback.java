/*
 * Reports the result of a password change on ModifyPsw. Success closes the loading dialog, shows a
 * confirmation toast and finishes the screen; failure runs the base handling and then toasts the
 * server message.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

class ModifyPswCallback extends ApiCallback<Object> {
    final ModifyPsw activity;

    ModifyPswCallback(ModifyPsw activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, boolean cached) {
        LoadingDialogUtil.dismissLoadingSafely();
        activity.showToast(R.string.chgpswsuc);
        activity.finish();
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        super.onFailure(errorCode, errorMessage, context);
        activity.showToast(errorMessage);
    }
}
