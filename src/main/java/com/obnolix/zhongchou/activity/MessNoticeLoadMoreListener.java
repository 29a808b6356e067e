/*
 * Forwards a last-item-visible event to MessNoticeActivity.loadMoreMessages. It holds no paging
 * state, so the activity decides whether another page is fetched.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

class MessNoticeLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final MessNoticeActivity activity;

    MessNoticeLoadMoreListener(MessNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        activity.loadMoreMessages();
    }
}
