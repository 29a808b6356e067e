/*
 * Pull-to-refresh listener that reloads messages through MessNoticeActivity.loadMessages. The
 * refreshView argument is not used, so any list using this listener gets the same behaviour.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideListView;

class MessNoticeRefreshListener implements PullToRefreshBase.OnRefreshListener<PtrSlideListView> {
    final MessNoticeActivity activity;

    MessNoticeRefreshListener(MessNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<PtrSlideListView> refreshView) {
        activity.loadMessages();
    }
}
