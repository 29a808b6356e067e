/*
 * Reports a connect timeout as client_error with the net_link_wrong resource text. The
 * socket-timeout and general client-error notifiers use the same code and text, so a callback
 * cannot tell these three apart.
 */
package com.obnolix.zhongchou.util;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.RequestVo;

class ConnectTimeoutNotifier implements Runnable {

    private final ApiCallback callback;
    private final RequestVo request;

    ConnectTimeoutNotifier(ApiCallback callback, RequestVo request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        callback.onFailure("client_error", request.context.getString(R.string.net_link_wrong), request.context);
    }
}
