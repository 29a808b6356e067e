/*
 * Makes a tapped topic the reply target on the list's activity. It passes the owner's name, the
 * topic id and the comment id to setReplyTarget, in that order.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.TopicItem;

class ReplyClickListener implements View.OnClickListener {

    private final TopicItem topic;
    final TopicItemAdapter adapter;

    ReplyClickListener(TopicItemAdapter topicItemAdapter, TopicItem topicItem) {
        adapter = topicItemAdapter;
        topic = topicItem;
    }

    @Override
    public void onClick(View view) {
        this.adapter.activity.setReplyTarget(this.topic.getOwner().getName() ,
                this.topic.getTopicId(), this.topic.getCommentID());
    }
}
