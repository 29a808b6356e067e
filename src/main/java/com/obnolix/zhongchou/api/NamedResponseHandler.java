/*
 * Handles replies to ApiClient.uploadImage: it parses the body with ResponseParser as an unsigned
 * reply and, on success, wraps the Result in a Result.TaggedResult carrying the tag given at
 * construction, which is the uploaded file's path.
 */
package com.obnolix.zhongchou.api;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.util.Logger;

class NamedResponseHandler extends RequestCallBack<String> {
	final ApiClient client;
	private final ResponseCallback callback;
	private final Class type;
	private final String url;
	private final ApiEndpoint endpoint;
	private final String tag;

	NamedResponseHandler(ApiClient client, ResponseCallback responseCallback,
			Class type, String url, ApiEndpoint endpoint, String tag) {
		this.client = client;
		this.callback = responseCallback;
		this.type = type;
		this.url = url;
		this.endpoint = endpoint;
		this.tag = tag;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Nothing is parsed or reported when callback or type is null.
		if ((callback != null) && (type != null)) {
			String rawResponse = responseInfo.result;
			Logger.logInfo("response", "返回结果:" + url + "--->" + rawResponse);
			

			Object parsed = ResponseParser.parseResponse(client.context, endpoint,
					rawResponse, type, false);

			// A null parse is reported as a generic server error with code -1.
			if (parsed == null) {
				ErrorResult error = new ErrorResult();
				error.setCode(-1);
				error.setMessage("服务器异常,请稍后再试!");
				callback.onError(endpoint, error);
			} else if (parsed instanceof Result) {
			    // The copy keeps data and message, so callers can cast to TaggedResult and read
			    // getTag to match the reply to its file.
			    Result.TaggedResult taggedResult = new Result.TaggedResult((Result)parsed);//加入了标签
			    taggedResult.setTag(tag);
				callback.onSuccess(endpoint, taggedResult);
			} else if (parsed instanceof ErrorResult) {
				ErrorResult error = (ErrorResult) parsed;
				callback.onError(endpoint, error);
			}
		}
	}

	@Override
	public void onFailure(HttpException error, String message) {
		// Network failures pass the library's message text with code -1.
		if (callback != null) {
			ErrorResult errorResult = new ErrorResult();
			errorResult.setCode(-1);
			errorResult.setMessage(message);
			callback.onError(endpoint, errorResult);
		}
	}
}
