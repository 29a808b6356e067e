package com.obnolix.zhongchou.util;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.RequestVo;

/**
 * Request entry of the older screens: the same asynchronous request as NetRequest.submitTask
 * (type "get" or "post"). A RequestCallback hears only of a parsed result; a failure shows its
 * message the way every ApiCallback does.
 */
public class ApiClient {

	public interface RequestCallback {
		void onComplete(Object result);
	}

	public static void request(RequestVo requestVo, ApiCallback<?> callback, String type) {
		NetRequest.submitTask(requestVo, callback, type);
	}

	public static void request(RequestVo requestVo, final RequestCallback callback, String type) {
		NetRequest.submitTask(requestVo, new ApiCallback<Object>() {
			@Override
			public void onSuccess(Object result, boolean fromNet) {
				callback.onComplete(result);
			}
		}, type);
	}
}
