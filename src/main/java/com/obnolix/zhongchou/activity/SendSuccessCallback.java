/*
 * Shows a send-success toast on the customer list whenever the send request succeeds, whatever the
 * result; a failure goes to the base callback's error handling with nothing added.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.ToastUtil;

class SendSuccessCallback extends ApiCallback<Object> {

	final CustomerListActivity outer;

    SendSuccessCallback(CustomerListActivity outer) {
        super();
        this.outer = outer;
    }

	@Override
    public void onSuccess(Object result, boolean processed) {
        ToastUtil.showToastRes(this.outer, R.string.send_success);
    }
	
	@Override
	public void onFailure(String errorCode, String errorString, Context context) {
		super.onFailure(errorCode, errorString, context);
	}
	
}
