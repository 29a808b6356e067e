/*
 * Passes its three construction-time strings unchanged and in order to the detail adapter's
 * notifyReply on every tap, the same way TopicDetailActionListener does.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class TopicDetailLinkListener implements View.OnClickListener {

    private final String first;
    private final String second;
    private final String third;
    final TopicDetailAdapter adapter;

    TopicDetailLinkListener(TopicDetailAdapter topicDetailAdapter, String string, String string2, String string3) {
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
