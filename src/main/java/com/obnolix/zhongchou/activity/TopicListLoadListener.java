package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.widget.XListView;

class TopicListLoadListener implements XListView.a_2 {
	final TopicActivity activity;

	TopicListLoadListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void k() {
		activity.loadMoreChats();
	}

	@Override
	public void l() {
		
	}

}
