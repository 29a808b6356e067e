/*
 * Runs the blocking Alipay SDK pay call on a worker thread, using the owner's context cast to an
 * Activity, then posts the raw result string to the main looper so PayManager handles it on the UI
 * thread.
 */
package com.obnolix.zhongchou.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

class AliPayTask implements Runnable {
    private final String data;
    final PayManager owner;

    AliPayTask(final PayManager owner, final String data) {
        this.owner = owner;
        this.data = data;
    }

    public void run() {
        PayTask pay = new PayTask((Activity) owner.context);
        // 调用支付接口，获取支付结果
        final String result = pay.pay(data);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new AliPayResultTask(this, result));
    }
}
