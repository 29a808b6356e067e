/*
 * Receives start and completion events from the Umeng social client and ignores both, so attaching
 * it has no effect.
 */
package com.obnolix.zhongchou.activity;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class UserCenterShareListener implements SocializeListeners.SocializeClientListener {
	final UserCenterSetActivity activity;

	UserCenterShareListener(UserCenterSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(int arg0, SocializeEntity arg1) {
	}
}
