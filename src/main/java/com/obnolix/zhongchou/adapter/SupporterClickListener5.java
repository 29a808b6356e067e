/*
 * Opens the profile screen of a topic's owner when the avatar is tapped.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.activity.SupporterInfoActivity;
import com.obnolix.zhongchou.vo.TopicItem;

class SupporterClickListener5 implements View.OnClickListener {

    private final TopicItem topic;
    final TopicItemAdapter adapter;

    SupporterClickListener5(TopicItemAdapter topicItemAdapter, TopicItem topicItem) {
        adapter = topicItemAdapter;
        topic = topicItem;
    }

    @Override
    public void onClick(View view) {
        // The owner's user id, name and avatar URL go as extras keyed "uid", "name" and "url".
        // They are read from the topic at tap time, not at construction.
        Intent intent = new Intent(this.adapter.activity, SupporterInfoActivity.class);
        intent.putExtra("uid", this.topic.getOwner().getUserID());
        intent.putExtra("name", this.topic.getOwner().getName());
        intent.putExtra("url", this.topic.getOwner().getHeaderUrl());
        this.adapter.activity.startActivity(intent);
    }
}
