/*
 * Sets up the topic screen from the first load. It stores the timestamp and chat ID for paging,
 * fills the title, status and project name, and binds the chats to a new TopicItemAdapter.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.TopicItemAdapter;
import com.obnolix.zhongchou.vo.Topic;

class TopicLoadCallback extends ApiCallback<Topic> {
	final TopicActivity activity;

	TopicLoadCallback(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Topic topic, boolean result) {
		// A null topic leaves the screen unchanged.
		if (topic != null) {
			activity.timestamp = topic.getTimestamp();
			activity.chatId = topic.getChatID();
			// The topic's own chat list becomes topicItems, so the pages TopicChatCallback appends
			// later extend this same list.
			activity.topicItems = topic.getChats();
			activity.titleText.setText(topic.getProjectName());
			// getProjectStatus() is used directly as an index into statusLabels.
			activity.projectStatusText.setText(TopicActivity.statusLabels[topic
					.getProjectStatus()]);
			activity.projectNameText.setText(topic.getProjectName());
			if (activity.topicItems != null && activity.topicItems.size() > 0) {
				activity.topicAdapter = new TopicItemAdapter(
						activity.topicItems, activity.dynamicItem,
						activity);
				activity.topicListView.setAdapter(activity.topicAdapter);
				// Fewer than 10 chats means there is nothing more to pull, so pull refresh is
				// enabled only for 10 or more.
				if (activity.topicItems.size() < 10) {
					activity.topicListView.setPullRefreshEnable(false);
				} else {
					activity.topicListView.setPullRefreshEnable(true);
				}
			} else {
				activity.topicListView.setPullRefreshEnable(false);
			}
		}
	}
}
