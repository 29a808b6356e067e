/*
 * Reports a JSONException raised while reading or parsing a raw response, as paser_error with the
 * data_wrong resource text from the request's context.
 */
package com.obnolix.zhongchou.util;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.RequestVo;

class ParseErrorNotifier implements Runnable {

    private final ApiCallback callback;
    private final RequestVo request;

    ParseErrorNotifier(ApiCallback callback, RequestVo request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        callback.onFailure("paser_error", request.context.getString(R.string.data_wrong), request.context);
    }
}
