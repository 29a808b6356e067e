/*
 * Delivers a parsed response to the callback's onSuccess with the flag true, once the handler it
 * was posted to runs it.
 */
package com.obnolix.zhongchou.util;

import com.obnolix.zhongchou.ApiCallback;

class JsonResultNotifier implements Runnable {
    private final ApiCallback callback;
    private final Object result;

    JsonResultNotifier(ApiCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onSuccess(result, true);
    }
}
