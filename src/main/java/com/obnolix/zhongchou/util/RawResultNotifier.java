/*
 * Delivers the parseOutJSON result to onSuccess with the flag true, the same way the notifier used
 * by sendRequest does.
 */
package com.obnolix.zhongchou.util;

import com.obnolix.zhongchou.ApiCallback;

class RawResultNotifier implements Runnable {

    private final ApiCallback callback;
    private final Object result;

    RawResultNotifier(ApiCallback callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onSuccess(result, true);
    }
}
