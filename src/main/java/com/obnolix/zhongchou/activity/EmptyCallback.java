/*
 * Callback that discards both results and failures. Because onFailure is overridden without
 * calling super, the base class failure handling does not run either.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;

class EmptyCallback extends ApiCallback<Object> {
	final NewTabsMainActivity activity;
	
	EmptyCallback(NewTabsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(Object result, boolean fromCache) {
	}
	
	@Override
	public void onFailure(String err_code,
			String err_msg, Context context) {
		
	}
}
