package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.User_Info;

/**
 * Opens the profile for the User_Info given at construction. The same object is passed on every
 * tap.
 */
class TopicListUserListener implements View.OnClickListener {

    private final User_Info info;
    final TopicListAdapter adapter;

    TopicListUserListener(TopicListAdapter topicListAdapter, User_Info info) {
        adapter = topicListAdapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        this.adapter.openSupporterInfo(this.info);
    }
}
