/*
 * Connects the topic XListView's load-more gesture to TopicActivity.loadMoreChats; the refresh
 * gesture is accepted and ignored.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.widget.XListView;

class TopicListLoadListener implements XListView.XListViewListener {
	final TopicActivity activity;

	TopicListLoadListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.loadMoreChats();
	}

	@Override
	public void onRefresh() {
		
	}

}
