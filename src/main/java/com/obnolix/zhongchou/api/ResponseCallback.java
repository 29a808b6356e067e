/*
 * Receives a request's outcome: a parsed Result on success, otherwise an ErrorResult.
 */
package com.obnolix.zhongchou.api;

import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;

public interface ResponseCallback {

	public void onSuccess(ApiEndpoint endpoint, Result result);

	public void onError(ApiEndpoint endpoint, ErrorResult error);
}
