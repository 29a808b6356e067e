package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.AssembleTopic;
import com.obnolix.zhongchou.vo.SquareUserInfo;

/**
 * On each tap, builds a fresh SquareUserInfo from the topic's user name, image URL and user id, then
 * asks the adapter to open that profile.
 */
class AssembleTopicUserListener implements View.OnClickListener {

    private final AssembleTopic topic;
    final TopicDetailAdapter adapter;

    AssembleTopicUserListener(TopicDetailAdapter topicDetailAdapter, AssembleTopic topic) {
        adapter = topicDetailAdapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View view) {
        SquareUserInfo info = new SquareUserInfo();
        info.setUser_name(this.topic.getUserName());
        info.setPhoto(this.topic.getImageUrl());
        info.setUserID(this.topic.getUserID());
        this.adapter.openSupporterInfo(info);
    }
}
