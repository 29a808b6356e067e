/*
 * Reports that no network was available before the request was built, as net_error with the no_net
 * resource text looked up through the request's context.
 */
package com.obnolix.zhongchou.util;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.RequestVo;

class NoNetworkNotifier implements Runnable {

    private final ApiCallback callback;
    private final RequestVo request;

    NoNetworkNotifier(ApiCallback callback, RequestVo request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        callback.onFailure("net_error", request.context.getString(R.string.no_net), request.context);
    }
}
