/*
 * Appends an older page of private messages when the list is pulled. It keeps the visible row in
 * place and ends the refresh whatever the result.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.MessageVo;
import com.obnolix.zhongchou.vo.PrivateMessageVo;

import java.util.List;

class PrivateMessageLoadCallback2 extends ApiCallback<MessageVo> {
    final SendPrivateMessageActivity activity;

    PrivateMessageLoadCallback2(SendPrivateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MessageVo messageVo, boolean fromCache) {

        if (messageVo != null && messageVo.getMessagelist() != null) {
            List<PrivateMessageVo> more = messageVo.getMessagelist();

            if (more != null && more.size() > 0) {
                // The top offset of child 1 is read before the data changes, so that row can be
                // put back at the same place afterward.
                View child = activity.messageList.getChildAt(1);
                int top = child.getTop();

                activity.messages.addAll(more);
                activity.messageAdapter.notifyDataSetChanged();

                // New messages become rows above the old ones, so the row that was at position 1
                // moves to more.size() + 1; e.g. 10 new messages put it at 11.
                activity.messageList.setSelectionFromTop(more.size() + 1, top);
            }
            // A page with fewer than 10 messages ends paging.
            if (more == null || more.size() < 10) {
                activity.messageList.setPullRefreshEnable(false);
            }
        }
        activity.messageList.stopRefresh();
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        super.onFailure(errorCode, errorMessage, context);
        // The refresh indicator is stopped on failure too, so the list does not stay in refreshing
        // state.
        activity.messageList.stopRefresh();
    }
}
