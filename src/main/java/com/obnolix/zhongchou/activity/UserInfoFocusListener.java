/*
 * Shows the submit and cancel bar when a field gains focus, and hides the soft keyboard from that
 * field's window when it loses focus.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class UserInfoFocusListener implements View.OnFocusChangeListener {
	final UserInfo_New_Activity activity;

	UserInfoFocusListener(UserInfo_New_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.submitCancelLayout.setVisibility(View.VISIBLE);
		} else {
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) activity.appContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// With HIDE_NOT_ALWAYS, a keyboard that was forced open is not hidden.
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
