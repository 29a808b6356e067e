/*
 * Loads the first page of a private conversation. It sets the block state and the button text,
 * attaches the block button listener and shows the messages in a new adapter.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.widget.Toast;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.PrivateMessageAdapter;
import com.obnolix.zhongchou.vo.MessageVo;

class PrivateMessageInitCallback extends ApiCallback<MessageVo> {
    final SendPrivateMessageActivity activity;

    PrivateMessageInitCallback(SendPrivateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MessageVo messageVo, boolean fromCache) {
        if (messageVo != null) {
            // Any nonzero is_block counts as blocked.
            activity.prevented = messageVo.getIs_block() != 0;
            activity.updatePreventText();

            // The listener is attached only after prevented is set, because
            // BlockButtonClickListener reads that flag on each tap.
            activity.preventText.setOnClickListener(new BlockButtonClickListener(this));
            // messages is replaced even when the new list is null or empty; the adapter is built
            // only when there is at least one message.
            activity.messages = messageVo.getMessagelist();

            if (activity.messages != null && activity.messages.size() > 0) {

                activity.messageAdapter = new PrivateMessageAdapter(
                        activity, activity.messages, activity.fromInfo);
                activity.messageList.setAdapter(activity.messageAdapter);

                // Fewer than 10 messages, e.g. 7, is taken as the whole conversation, so
                // pull-to-load is turned off; 10 or more lets older messages be loaded.
                if (activity.messages.size() < 10) {
                    activity.messageList.setPullRefreshEnable(false);
                } else {
                    activity.messageList.setPullRefreshEnable(true);
                }
            }
        }
    }

    /**
     * Failure is reported to the user: no messages are shown and the block button gets no listener.
     */
    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
