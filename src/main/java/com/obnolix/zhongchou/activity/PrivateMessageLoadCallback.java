/*
 * Loads the first page of private messages into MessNoticeActivity. A non-empty page becomes the
 * activity's message list with a new MessageAdapter and is cached, while an empty or missing page
 * shows an EmptyStateAdapter. Failures only reset the refresh state.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.EmptyStateAdapter;
import com.obnolix.zhongchou.adapter.MessageAdapter;
import com.obnolix.zhongchou.vo.MessageVo;
import com.obnolix.zhongchou.vo.PrivateMessageVo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

import java.util.List;

class PrivateMessageLoadCallback extends ApiCallback<MessageVo> {
    final MessNoticeActivity activity;

    PrivateMessageLoadCallback(MessNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MessageVo data, boolean cached) {
        // The refresh animation ends before any check and again after binding, so it stops on
        // every success path.
        activity.messList.onRefreshComplete();
        // A null response, a null message list or zero messages all take the empty-state branch.
        if (activity.messList != null && data != null && data.getMessagelist() != null
                && data.getMessagelist().size() > 0) {
            List<PrivateMessageVo> newMessages = data.getMessagelist();
            if (data != null && newMessages != null && newMessages.size() > 0) {
                // The returned list object itself becomes activity.messages, so later appends and
                // read flags act on it directly.
                activity.messages = newMessages;
                activity.messageAdapter = new MessageAdapter(activity, activity.messList, data, true);
                activity.messList.setAdapter(activity.messageAdapter);
                // The whole response is cached, not just the list.
                activity.cacheMessages(data);

                // A page of 10 or more keeps load-more on, while a page of 6 turns it off.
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
            activity.messList.onRefreshComplete();
            activity.messList.setHasMore(false);
            activity.messList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            activity.messList.setAdapter(new EmptyStateAdapter(activity, "1"));
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        activity.messList.onRefreshComplete();
        // Load-more stays on after a failure only if at least 10 messages are already held.
        activity.messList.setHasMore(activity.messages != null && activity.messages.size() >= 10);
        activity.messList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
