/*
 * Forwards a last-item-visible event to MessNoticeActivity.loadMoreNotices, leaving all paging
 * decisions to the activity.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

class MessNoticeMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final MessNoticeActivity activity;

    MessNoticeMoreListener(MessNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        activity.loadMoreNotices();
    }
}
