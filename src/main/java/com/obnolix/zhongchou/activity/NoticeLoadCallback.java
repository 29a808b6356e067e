/*
 * Replaces the notice list of MessNoticeActivity with the first page returned by the server. A
 * non-empty page gets a new MessageAdapter and is cached; a missing or empty page swaps in an
 * EmptyStateAdapter.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.EmptyStateAdapter;
import com.obnolix.zhongchou.adapter.MessageAdapter;
import com.obnolix.zhongchou.vo.MessageVo;
import com.obnolix.zhongchou.vo.Notification;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

import java.util.List;

class NoticeLoadCallback extends ApiCallback<MessageVo> {
    final MessNoticeActivity activity;

    NoticeLoadCallback(MessNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MessageVo data, boolean cached) {
        // A null response or an empty list takes the empty-state branch. A page of notices becomes
        // the activity's list object itself, so later appends and read updates change this same
        // list.
        if (activity.noticeList != null && data != null && data.getList().size() > 0) {
            activity.noticeList.onRefreshComplete();
            List<Notification> notifications = data.getList();
            if (data != null && notifications != null && notifications.size() > 0) {
                activity.notices = notifications;
                activity.noticeAdapter = new MessageAdapter(activity, activity.noticeList, data, false);
                activity.noticeList.setAdapter(activity.noticeAdapter);
                activity.cacheNotices();
                // Fewer than 10 notices means this is the last page. For example, 10 notices keeps
                // load-more on, while 9 turns it off.
                if (notifications.size() < 10) {
                    activity.noticeList.setHasMore(false);
                } else {
                    activity.noticeList.setHasMore(true);
                }
            } else {
                activity.noticeList.setHasMore(false);
            }
            activity.noticeList.onRefreshComplete();
        } else {
            // Pull mode is limited to the start and has-more is off, so only a pull from the top
            // can try again.
            activity.noticeList.onRefreshComplete();
            activity.noticeList.setHasMore(false);
            activity.noticeList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            activity.noticeList.setAdapter(new EmptyStateAdapter(activity, "2"));
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        activity.noticeList.onRefreshComplete();
        // On failure the existing adapter stays. Load-more remains on only if 10 or more notices
        // are already held.
        activity.noticeList.setHasMore(activity.notices != null && activity.notices.size() >= 10);
        activity.noticeList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
