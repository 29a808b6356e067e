/*
 * Receives the reply to the share-log request that ShareDialog.reportShareStatistic sends through
 * RequestFactory.shareLog; both callbacks are empty, so success and error replies are dropped with
 * no effect.
 */
package com.obnolix.zhongchou.util;

import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;

class ApiCallbackListener implements ResponseCallback {
    private final ShareDialog dialog;

    ApiCallbackListener(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override
    public void onSuccess(RequestFactory.ApiEndpoint api, Result data) {
    }

    @Override
    public void onError(RequestFactory.ApiEndpoint api, ErrorResult err) {
    }
}
