/*
 * Gates touches on the nickname field on network availability and logs an analytics event for each
 * touch event it receives.
 */
package com.obnolix.zhongchou.activity;

import android.view.MotionEvent;
import android.view.View;

import com.obnolix.zhongchou.util.NetRequest;
import com.umeng.analytics.MobclickAgent;

class NickEditTouchListener implements View.OnTouchListener {
	final UserInfo_New_Activity activity;

	NickEditTouchListener(UserInfo_New_Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// This runs for every touch event, including down, move and up, so one gesture can log
		// several events.
		MobclickAgent.onEvent(this.activity.appContext, "edit_nick");
		if (!NetRequest.isNetworkAvailable(this.activity)) {
			// Returning true consumes the touch, so the field never reacts while offline.
			// Returning false lets normal editing proceed.
			return true;
		}
		return false;
	}
}
