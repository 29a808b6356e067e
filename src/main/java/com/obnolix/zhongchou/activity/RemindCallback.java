package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.GetNews;

/**
 * Shows the reminders on the bottom tabs of the four-tab main screen: new messages on "me", news
 * of followed projects on "discovery", new circle news as the dot on "circle". Failures are
 * ignored; the next poll asks again.
 */
class RemindCallback extends ApiCallback<GetNews> {
	final TabsMainActivity activity;

	RemindCallback(TabsMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(GetNews news, boolean fromNet) {
		if (news == null) {
			return;
		}
		activity.news = news;
		if (news.getMessages() > 0) {
			activity.showMessageBadge(String.valueOf(news.getMessages()));
		}
		if (news.getTopics() > 0) {
			activity.showBookBadge(String.valueOf(news.getTopics()));
		}
		if (news.getFeeds() > 0) {
			activity.needsRefresh = true;
			activity.newDynamicBadge.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(String errorCode, String errorMessage, Context context) {
	}
}
