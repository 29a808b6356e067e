/*
 * Receives the raw string reply for requests sent by sendRequestWithFlags, parses it with
 * ResponseParser while passing along whether the request was signed, and forwards the outcome to
 * the callback as onSuccess or onError.
 */
package com.obnolix.zhongchou.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.util.Logger;

class ResponseHandler extends RequestCallBack<String> {
	final ApiClient client;
	private final ResponseCallback callback;
	private final Class type;
	private final String url;
	private final ApiEndpoint endpoint;
	private final boolean signed;

	ResponseHandler(ApiClient client, ResponseCallback responseCallback,
			Class type, String url, ApiEndpoint endpoint, boolean signed) {
		this.client = client;
		this.callback = responseCallback;
		this.type = type;
		this.url = url;
		this.endpoint = endpoint;
		this.signed = signed;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// With no callback or no target class, nothing is parsed and the callback is not called.
		if ((this.callback != null) && (type != null)) {
			String rawResponse = responseInfo.result;
			Logger.logInfo("response", "返回结果:" + url + "--->" + rawResponse);
			

			Object parsed = ResponseParser.parseResponse(client.context, endpoint,
					rawResponse, type, signed);

			// A null parse means the body was not JSON or parsing failed; it is reported as a
			// generic server error with code -1.
			if (parsed == null) {
				ErrorResult error = new ErrorResult();
				error.setCode(-1);
				error.setMessage("服务器异常,请稍后再试!");
				callback.onError(endpoint, error);
			} else if (parsed instanceof Result) {
				callback.onSuccess(endpoint, (Result) parsed);
			} else if (parsed instanceof ErrorResult) {
				ErrorResult error = (ErrorResult) parsed;
				callback.onError(endpoint, error);
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String message) {
		// Transport failures use the library's message text with code -1.
		if (callback != null) {
			ErrorResult errorResult = new ErrorResult();
			errorResult.setCode(-1);
			errorResult.setMessage(message);
			callback.onError(endpoint, errorResult);
		}
	}
}
