/*
 * On a long press of a message row, shows a copy popup for that message's text. The popup is
 * anchored at the right bubble for messages the user sent and at the left bubble for others.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.PrivateMessageVo;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
    final SendPrivateMessageActivity activity;

    MessageLongClickListener(SendPrivateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row 0 is skipped, and no popup is shown for it.
        if (position > 0) {
            // Rows run in reverse order of messages; with 10 messages, position 1 maps to index 9
            // and position 10 to index 0.
            int currentPosition = activity.messages.size() - position;
            PrivateMessageVo currentMessage = activity.messages.get(currentPosition);
            boolean messageFromSelf = currentMessage.getFromUser().getIs_self();
            int textViewId = messageFromSelf ? R.id.right_content : R.id.left_content;
            View messageText = view.findViewById(textViewId);
            String messageContent = currentMessage.getContent();
            LoadingDialogUtil.showCopyPopup(activity, messageContent, messageText);
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
