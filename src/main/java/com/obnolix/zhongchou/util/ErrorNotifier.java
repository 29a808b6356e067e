/*
 * Delivers a failure whose code, message and context are all fixed at construction, so the
 * callback gets exactly what the poster supplied once the handler runs it.
 */
package com.obnolix.zhongchou.util;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;

class ErrorNotifier implements Runnable {

    private final ApiCallback callback;
    private final String errorCode;
    private final String errorMessage;
    private final Context context;

    ErrorNotifier(ApiCallback callback, String errorCode, String errorMessage, Context context) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.context = context;
    }

    @Override
    public void run() {
        this.callback.onFailure(errorCode, errorMessage, context);
    }
}
