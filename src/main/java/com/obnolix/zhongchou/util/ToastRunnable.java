/*
 * Shows a short toast with the given message on whichever thread runs it. Callers post it to a
 * main-looper Handler so that thread has a Looper.
 */
package com.obnolix.zhongchou.util;

import android.content.Context;
import android.widget.Toast;

class ToastRunnable implements Runnable {

    private final Context context;
    private final String message;

    ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
