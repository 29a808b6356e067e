/*
 * Result handler for the news poll that updates the friend count and sends at most one new-message
 * broadcast.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.GetNews;

class NewsCallback extends ApiCallback<GetNews> {
	final NewTabsMainActivity activity;
	
	NewsCallback(NewTabsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(GetNews newsData, boolean fromCache) {
		if (newsData != null) {
			activity.showFriendCount(newsData);
			// Checks run in priority order: messages send 2, otherwise notices send 1, otherwise
			// topics send 3. With none pending, nothing is sent.
			if (newsData.getMessages() > 0) {
				AppUtils.sendNewMessageBroadcast(activity.context,
						2);
			} else if (newsData.getNotice() > 0) {
				AppUtils.sendNewMessageBroadcast(activity.context,
						1);
			} else if (newsData.getTopics() > 0) {
				AppUtils.sendNewMessageBroadcast(activity.context,
						3);
			}
		}
	}
	
	/**
	 * Failures are ignored, and the base class handler does not run.
	 */
	@Override
	public void onFailure(String err_code,
			String err_msg, Context context) {
	}
}
