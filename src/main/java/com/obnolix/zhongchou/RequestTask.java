/*
 * Wraps one request, its type string and its callback so that a worker thread can send it; run
 * passes all three to NetRequest.sendRequest unchanged.
 */
package com.obnolix.zhongchou;

import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RequestVo;

/**
 * One request of NetRequest.submitTask, run on a worker thread of TaskExecutor.
 */
public class RequestTask implements Runnable {

	private final RequestVo requestVo;
	private final String type;
	private final ApiCallback apiCallback;

	public RequestTask(RequestVo requestVo, String type, ApiCallback apiCallback) {
		this.requestVo = requestVo;
		this.type = type;
		this.apiCallback = apiCallback;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		// Any result or failure reaches apiCallback through sendRequest, since run itself returns
		// nothing.
		NetRequest.sendRequest(requestVo, type, apiCallback);
	}
}
