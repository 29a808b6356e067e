/*
 * On each tap, hands the three strings captured at construction to the detail adapter's
 * notifyReply, in the order they were given. The strings stay fixed for the listener's lifetime.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class TopicDetailActionListener implements View.OnClickListener {

    private final String first;
    private final String second;
    private final String third;
    final TopicDetailAdapter adapter;

    TopicDetailActionListener(TopicDetailAdapter topicDetailAdapter, String string, String string2, String string3) {
        adapter = topicDetailAdapter;
        first = string;
        second = string2;
        third = string3;
    }

    @Override
    public void onClick(View view) {
        this.adapter.notifyReply(this.first, this.second, this.third);
    }
}
