package com.obnolix.zhongchou.activity;

import java.util.TimerTask;

/**
 * Runs a few seconds after the WeChat sign-in request went out: WeChat has its own screen by then,
 * so the login screen's loading dialog is closed (on the UI thread); WeChat's answer comes later
 * through WXEntryActivity.
 */
class LoginNumberTimerTask extends TimerTask {
    final LoginNumberActivity activity;

    LoginNumberTimerTask(LoginNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoading();
            }
        });
    }
}
