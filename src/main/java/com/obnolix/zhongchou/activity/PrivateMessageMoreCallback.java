/*
 * Appends the next page of private messages to MessNoticeActivity's list and refreshes its adapter
 * and cache. Paging turns off when a page is short, empty or missing.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.MessageVo;
import com.obnolix.zhongchou.vo.PrivateMessageVo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

import java.util.List;

class PrivateMessageMoreCallback extends ApiCallback<MessageVo> {
    final MessNoticeActivity activity;

    PrivateMessageMoreCallback(MessNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MessageVo data, boolean cached) {
        activity.messList.onRefreshComplete();
        // Pull mode is reset to the start before the data check, so the list settles whether or
        // not the page has items.
        activity.messList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (activity.messList != null && data != null && data.getMessagelist() != null && data.getMessagelist().size() > 0) {
            List<PrivateMessageVo> newMessages = data.getMessagelist();
            if (newMessages != null && newMessages.size() > 0) {
                // Appends into the list bound by the first-page load and notifies the existing
                // adapter, so this callback depends on both being set.
                activity.messages.addAll(newMessages);
                activity.messageAdapter.notifyDataSetChanged();
                // The cache is given this page's response object, not the merged list.
                activity.cacheMessages(data);

                // For example, a page of 3 messages ends paging, and a page of 10 keeps it on.
                if (newMessages.size() < 10) {
                    activity.messList.setHasMore(false);
                } else {
                    activity.messList.setHasMore(true);
                }
            } else {
                activity.messList.setHasMore(false);
            }
            activity.messList.onRefreshComplete();
        } else {
            // An empty or missing page ends paging, leaving the refresh state as already reset
            // above.
            activity.messList.setHasMore(false);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        if (activity.messList != null) {
            // After a failure, paging stays on only when 10 or more messages are already loaded.
            activity.messList.setHasMore(activity.messages != null && activity.messages.size() >= 10);
            activity.messList.onRefreshComplete();
            activity.messList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }
}
