/*
 * Opens AddFriendsActivity from the friends screen, using the screen's activityContext both to
 * build the intent and to start it.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;

class NewFriendAddClickListener implements View.OnClickListener {
    final NewFriendActivity activity;

    NewFriendAddClickListener(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.activityContext, AddFriendsActivity.class);
        activity.activityContext.startActivity(intent);
    }
}
