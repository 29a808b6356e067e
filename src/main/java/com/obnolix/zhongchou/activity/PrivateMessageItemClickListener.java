/*
 * Opens a private conversation for a tapped row of MessNoticeActivity's message list. It picks the
 * other participant of the message and first marks the message read when needed.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

class PrivateMessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessNoticeActivity activity;

    PrivateMessageItemClickListener(MessNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is not a message, so row n reads messages.get(n - 1). Rows with an open slide menu
        // are ignored.
        if (activity.messages != null && position != 0 && activity.messages.size() > 0) {
            if (!activity.messList.isSlideOpenAt(
                    position)) {
                MobclickAgent.onEvent(activity, "mess_item");
                String uid;
                String oppositeName;
                // If the current user is the recipient, the sender is the other party; otherwise
                // the recipient is, and that user's id and name are passed on.
                if (activity.messages.get(position - 1).getToUser()
                        .getIs_self()) {
                    uid = activity.messages.get(position - 1).getFromUser()
                            .getUserID();
                    oppositeName = activity.messages.get(position - 1)
                            .getFromUser().getName();
                } else {
                    uid = activity.messages.get(position - 1).getToUser()
                            .getUserID();
                    oppositeName = activity.messages.get(position - 1)
                            .getToUser().getName();
                }
                // Only an unread entry sends a request, and it passes "0" rather than the "1" used
                // for notices, together with the zero-based index.
                if (activity.messages.get(position - 1).getIs_read()
                        .equals("0")
                        && position - 1 >= 0)
                    activity.setMessageStatus(activity.messages.get(
                            position - 1).getMessageID(), "0",
                            position - 1);
                // The chat screen receives the other party's id and name under the extras "uid"
                // and "name".
                Intent intent = new Intent(activity,
                        SendPrivateMessageActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("name", oppositeName);
                activity.startActivity(intent);
            }
        }
    }
}
