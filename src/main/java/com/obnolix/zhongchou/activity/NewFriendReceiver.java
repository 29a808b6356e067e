/*
 * Receives broadcasts for the friends screen and acts on the "type" extra. New-friend counts
 * update or hide the red-dot badge, and "CancleNewFriend" hides it. "refreshFriend" reloads the
 * friend list, while the two feed types hide or show the new-feed marker. Intents without extras,
 * or with an unknown type, are ignored.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class NewFriendReceiver extends BroadcastReceiver {
    final NewFriendActivity activity;

    NewFriendReceiver(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String type = extras.getString("type");
            if ("isNewFriend".equals(type)) {
                String count = extras.getString("newFriendsNum");
                // Only the exact string "0" hides the badge; any other value, such as "3", shows
                // the badge with that text.
                if ("0".equals(count)) {
                    activity.newFriendCountLayout.setVisibility(View.GONE);
                    return;
                }
                activity.newFriendCountLayout.setVisibility(View.VISIBLE);
                activity.newFriendNumView.setText(count);
            } else if ("CancleNewFriend".equals(type)) {
                activity.newFriendCountLayout.setVisibility(View.GONE);// 红点
            } else if ("refreshFriend".equals(type)) {
                activity.loadAllFriends();
            } else if ("refreshFeed".equals(type)) {
                activity.hideNewFeed();
            } else if ("isFriendFeed".equals(type)) {
                activity.showNewFeed();
            }
        }
    }
}
