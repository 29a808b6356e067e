/*
 * Reports a non-200 response as server_error, with the service_wrong resource text followed by the
 * status code; for example, status 502 appends "502".
 */
package com.obnolix.zhongchou.util;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.RequestVo;

import org.apache.http.HttpResponse;

class ServerErrorNotifier implements Runnable {

    private final ApiCallback callback;
    private final RequestVo request;
    private final HttpResponse response;

    ServerErrorNotifier(ApiCallback callback, RequestVo request, HttpResponse response) {
        this.callback = callback;
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        // The status is read from the stored response when this runs, not when it is posted.
        callback.onFailure("server_error", request.context.getString(R.string.service_wrong) + response.getStatusLine().getStatusCode(), request.context);
    }
}
