/*
 * Appends the next page of notices to MessNoticeActivity's list and refreshes the adapter and
 * cache. An empty or failed page keeps what is shown and only adjusts the load-more flag.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.MessageVo;
import com.obnolix.zhongchou.vo.Notification;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

import java.util.List;

class NoticeMoreCallback extends ApiCallback<MessageVo> {
    final MessNoticeActivity activity;

    NoticeMoreCallback(MessNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MessageVo data, boolean cached) {
        // The refresh is ended and the pull mode reset before the data is checked, so the list
        // settles even for an empty page.
        activity.noticeList.onRefreshComplete();
        activity.noticeList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (activity.noticeList != null && data != null && data.getList().size() > 0) {
            List<Notification> newMessages = data.getList();
            if (newMessages != null && newMessages.size() > 0) {
                // Appending to the shared list and notifying the existing adapter keeps the rows
                // in place. This needs the list and adapter set by the first-page load.
                activity.notices.addAll(newMessages);
                activity.noticeAdapter.notifyDataSetChanged();
                activity.cacheNotices();

                // A short page, such as 4 notices, ends paging; exactly 10 leaves paging on for
                // the next request.
                if (newMessages.size() < 10) {
                    activity.noticeList.setHasMore(false);
                } else {
                    activity.noticeList.setHasMore(true);
                }
            } else {
                activity.noticeList.setHasMore(false);
            }
        } else {
            activity.noticeList.setHasMore(false);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        if (activity.noticeList != null) {
            // Paging stays enabled after a failure only when 10 or more notices are already
            // loaded.
            activity.noticeList.setHasMore(activity.notices != null && activity.notices.size() >= 10);
            activity.noticeList.onRefreshComplete();
            activity.noticeList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
