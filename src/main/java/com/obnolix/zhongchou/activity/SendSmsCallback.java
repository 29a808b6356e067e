/*
 * Starts the verification-code countdown on ModifyPhoneNextActivity once the SMS request succeeds.
 * Failure only runs the base handling, so the code button stays usable.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

class SendSmsCallback extends ApiCallback<Object> {
    final ModifyPhoneNextActivity activity;

    SendSmsCallback(ModifyPhoneNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, boolean cached) {
        LoadingDialogUtil.dismissLoadingSafely();
        activity.showToast(R.string.send_sms);
        // The button is made unclickable and countingDown is set, so another tap does not send a
        // request while the timer runs.
        activity.countDownTimer.start();
        activity.getCodeButton.setClickable(false);
        activity.countingDown = true;
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        super.onFailure(errorCode, errorMessage, context);
    }
}
