package com.obnolix.zhongchou.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done key on the code field registers as the register button does, once the
 * password and code pass the form check.
 */
class LoginRegisterEditorListener implements TextView.OnEditorActionListener {
	final LoginReginsterActivity activity;

	LoginRegisterEditorListener(LoginReginsterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId != EditorInfo.IME_ACTION_DONE) {
			return false;
		}
		if (activity.validateForm()) {
			activity.register();
		}
		return true;
	}
}
