/*
 * Reports a socket timeout as client_error with the net_link_wrong resource text, which is looked
 * up through the request's context only when the handler runs it.
 */
package com.obnolix.zhongchou.util;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.RequestVo;

class SocketTimeoutNotifier implements Runnable {

    private final ApiCallback callback;
    private final RequestVo request;

    SocketTimeoutNotifier(ApiCallback callback, RequestVo request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        callback.onFailure("client_error", request.context.getString(R.string.net_link_wrong), request.context);
    }
}
