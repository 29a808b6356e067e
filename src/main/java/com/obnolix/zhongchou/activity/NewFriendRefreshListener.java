/*
 * Refresh button handler that reloads the full friend list through loadAllFriends.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class NewFriendRefreshListener implements View.OnClickListener {
    final NewFriendActivity activity;

    NewFriendRefreshListener(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadAllFriends();
    }
}
