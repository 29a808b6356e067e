/*
 * Pull-to-refresh listener for notices. It first clears the stored unread-notice counter for the
 * logged-in user when that counter is positive, then reloads the notices.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideListView;

class MessNoticeSyncRefreshListener implements PullToRefreshBase.OnRefreshListener<PtrSlideListView> {
    final MessNoticeActivity activity;

    MessNoticeSyncRefreshListener(MessNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<PtrSlideListView> refreshView) {
        // Pending notices: broadcast the remaining message count and reset the notice count
        if (AppUtils.getInt2(activity.context, "GetNews" + activity.accountHelper.getLoginUserId(), "Notices") > 0) {
            // Counts live in preferences keyed by "GetNews" plus the user id, so each account
            // keeps its own. The broadcast carries only the message count, which leaves out the
            // notices being reset.
            AppUtils.sendReadMessageBroadcast(activity.context,
                    AppUtils.getInt2(activity.context, "GetNews" + activity.accountHelper.getLoginUserId(), "Messages"));
            AppUtils.saveInt(activity.context, "GetNews" + activity.accountHelper.getLoginUserId(), "Notices", 0);
        }

        // Runs whether or not the counter was positive, so every refresh reloads the notices.
        activity.loadNotices();
    }
}
