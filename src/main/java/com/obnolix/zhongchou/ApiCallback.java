package com.obnolix.zhongchou;

import android.content.Context;
import android.text.TextUtils;

import com.obnolix.zhongchou.util.ToastUtil;

import java.util.ArrayList;

/**
 * Result of a request made through util.NetRequest, delivered on the main thread. onSuccess
 * hands the parsed result to callback(); a failure shows its message and hands null to
 * callback(), so screens that only override callback() learn of it too.
 */
public abstract class ApiCallback<T> {

	public void onSuccess(T result, boolean fromNet) {
		callback(result);
	}

	public void onFailure(String errorCode, String errorMessage, Context context) {
		onError(errorCode, errorMessage, context);
	}

	public void onError(String errorCode, String errorMessage, Context context) {
		if (context != null && !TextUtils.isEmpty(errorMessage)) {
			ToastUtil.showToast(context, errorMessage);
		}
		callback(null);
	}

	public void callback(T result) {
	}
}
