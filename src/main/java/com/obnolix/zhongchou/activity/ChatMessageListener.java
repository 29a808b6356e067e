/*
 * Response callback tied to the product details activity. Both its success and its error handler
 * take no action, so a request answered through it leaves the activity unchanged.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;

class ChatMessageListener implements ResponseCallback {

	final ProductDetailsActivity activity;
	
	ChatMessageListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(RequestFactory.ApiEndpoint endpoint, Result result) {
		
	}

	@Override
	public void onError(RequestFactory.ApiEndpoint endpoint, ErrorResult result) {
		
	}

}
