/*
 * After a message is sent, dismisses the loading dialog, resets the layout, clears the input and
 * requests the message list again so the list is redrawn from the server's data.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

import java.util.List;

class MessageSentCallback extends ApiCallback<List<String>> {
    final SendPrivateMessageActivity activity;

    MessageSentCallback(SendPrivateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<String> result, boolean fromCache) {
        LoadingDialogUtil.dismissLoadingSafely();

        activity.resetLayout();

        activity.inputEdit.setText("");

        activity.requestMessages();
    }
}
