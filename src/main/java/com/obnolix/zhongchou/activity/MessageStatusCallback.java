package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;

/**
 * Marking a message read (user/setmsgstatus) needs no answer on the four-tab main screen; a
 * failure is not shown either.
 */
class MessageStatusCallback extends ApiCallback<Object> {
	final TabsMainActivity activity;

	MessageStatusCallback(TabsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result, boolean fromNet) {
	}

	@Override
	public void onFailure(String errorCode, String errorMessage, Context context) {
	}
}
