package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.util.Logger;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Result of handing a stored weibo sign-in back to the share SDK when the add-friends screen
 * opens a weibo friend list; the screen goes on either way, so the result is only logged.
 */
class AddFriendsSocializeListener implements SocializeListeners.SocializeClientListener {
	final AddFriendsActivity activity;

	AddFriendsSocializeListener(AddFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(int status, SocializeEntity entity) {
		Logger.logInfo("AddFriends", "upload token status " + status);
	}
}
