package com.obnolix.zhongchou.fragment;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.GetNews;

/**
 * Shows the new-message dot on the Me tab when there are unread notices, private messages or
 * feeds, and makes the message icon open the tab of the first of them (0 notices, 1 private
 * messages, 2 dynamics).
 */
class NewsCallback extends ApiCallback<GetNews> {
	final UserCenterFragment fragment;

	NewsCallback(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(GetNews news, boolean fromCache) {
		if (news == null || !fragment.isAdded()) {
			return;
		}
		fragment.updateMessageState();
		if (news.getNotice() > 0) {
			fragment.messageType = 0;
		} else if (news.getMessages() > 0) {
			fragment.messageType = 1;
		} else if (news.getFeeds() > 0) {
			fragment.messageType = 2;
		} else {
			fragment.messageType = 0;
			return;
		}
		fragment.setNewMessageVisible(true);
	}

	/**
	 * Failures are silently ignored.
	 */
	@Override
	public void onFailure(String errorCode, String errorMessage, Context context) {
	}
}
