package com.obnolix.zhongchou.util;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.RequestVo;

/**
 * A request callback that hears of the parsed result (onReceive) and of a failure
 * (onDomainRequest) without the request's message being shown.
 */
public abstract class RequestListener extends ApiCallback<Object> {

	@Override
	public void onSuccess(Object result, boolean fromNet) {
		onReceive(null, result);
	}

	@Override
	public void onError(String errorCode, String errorMessage, android.content.Context context) {
		onDomainRequest(null, null);
	}

	public abstract void onDomainRequest(RequestVo requestVo, Object result);

	public abstract void onReceive(RequestVo requestVo, Object result);
}
