package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.AssembleTopic;
import com.obnolix.zhongchou.vo.SquareUserInfo;

/**
 * Builds the same SquareUserInfo as AssembleTopicUserListener from the topic's name, image and id on
 * each tap, then opens the profile through the adapter.
 */
class AssembleTopicAvatarListener implements View.OnClickListener {

    private final AssembleTopic topic;
    final TopicDetailAdapter adapter;

    AssembleTopicAvatarListener(TopicDetailAdapter topicDetailAdapter, AssembleTopic assembleTopic) {
        adapter = topicDetailAdapter;
        topic = assembleTopic;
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
