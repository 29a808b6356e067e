package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Listens on "com.zhongchou.message": a login made elsewhere (the register screen started from
 * here logs the new user in and says so with type "isLogin" or "registLogin") closes the login
 * screen. Other types are ignored.
 */
class LoginNumberReceiver extends BroadcastReceiver {
    final LoginNumberActivity activity;

    LoginNumberReceiver(LoginNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        String type = bundle.getString("type");
        if (("isLogin".equals(type) || "registLogin".equals(type)) && bundle.getBoolean("isLogin")) {
            activity.finish();
        }
    }
}
