/*
 * Pull-to-refresh listener that calls MessNoticeActivity.loadFollows without looking at which view
 * triggered it. All request and list handling stays in the activity.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideListView;

class MessNoticeRefreshListener2 implements PullToRefreshBase.OnRefreshListener<PtrSlideListView> {
    final MessNoticeActivity activity;

    MessNoticeRefreshListener2(MessNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<PtrSlideListView> refreshView) {
        activity.loadFollows();
    }
}
