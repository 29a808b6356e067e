package com.obnolix.zhongchou.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;

/**
 * The keyboard's action key on the phone field sends the code as the send button does; a text
 * that is no phone number shows the hint instead.
 */
class LoginLostPwdEditorListener implements TextView.OnEditorActionListener {
	final LoginLostPWDActivity activity;

	LoginLostPwdEditorListener(LoginLostPWDActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The enter key reports both its down and its up; only the down counts.
		if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		activity.phone = activity.emailOrPhone.getText().toString().trim();
		if (AppUtils.isPhoneNumber(activity.phone)) {
			activity.sendCode(activity.phone);
		} else {
			activity.showToast(activity.getResources().getString(R.string.plase_phone));
		}
		return true;
	}
}
