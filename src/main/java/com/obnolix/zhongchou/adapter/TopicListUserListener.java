package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.SquareUserInfo;

/**
 * Opens the profile for the SquareUserInfo given at construction. The same object is passed on every
 * tap.
 */
class TopicListUserListener implements View.OnClickListener {

    private final SquareUserInfo info;
    final TopicListAdapter adapter;

    TopicListUserListener(TopicListAdapter topicListAdapter, SquareUserInfo info) {
        adapter = topicListAdapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        this.adapter.openSupporterInfo(this.info);
    }
}
