/*
 * Last-item-visible listener for MessNoticeActivity that calls loadMoreFollows, so reaching the
 * end of the list requests the next page of follow items.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

class MessToAddrBookLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final MessNoticeActivity activity;

    MessToAddrBookLoadMoreListener(MessNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        activity.loadMoreFollows();
    }
}
