/*
 * Merges another page of chats into the topic list. It stores the page's timestamp and chat ID as
 * the next paging cursor, appends the chats and restores the scroll position.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.widget.ListView;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.Topic;

class TopicChatCallback extends ApiCallback<Topic> {
	final TopicActivity activity;

	TopicChatCallback(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Topic topic, boolean result) {
		if (topic != null && topic.getChats() != null
				&& topic.getChats().size() > 0) {
			activity.timestamp = topic.getTimestamp();
			activity.chatId = topic.getChatID();
			ListView chatListView = activity.topicListView;
			// The top of the list's second child is kept as a pixel offset for the scroll restore
			// below.
			int lastVisiblePosition = chatListView.getChildAt(1).getTop();
			activity.topicItems.addAll(topic.getChats());
			activity.topicAdapter.notifyDataSetChanged();
			// 定位到更多的第一个item
			chatListView.setSelectionFromTop(topic.getChats().size() + 1,
					lastVisiblePosition);
			// A page under 10 chats turns off pull refresh; a full page leaves it as it was.
			if (topic.getChats().size() < 10) {
				activity.topicListView.setPullRefreshEnable(false);
			} 
		} else {
			activity.topicListView.setPullRefreshEnable(false);
		}
		// Refresh ends on every success, including a null topic or an empty page.
		activity.topicListView.stopRefresh();
	}

	@Override
	public void onFailure(String responseCode, String responseMsg,
			Context context) {
		super.onFailure(responseCode, responseMsg, context);
		activity.topicListView.stopRefresh();
	}

}
