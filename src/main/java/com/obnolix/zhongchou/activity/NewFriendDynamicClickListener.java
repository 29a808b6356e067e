/*
 * Opens the friends' feed screen after logging an analytics event, then broadcasts a
 * "com.zhongchou.message" intent of type "CancleNewFriend", which NewFriendReceiver handles by
 * hiding the new-friend badge.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class NewFriendDynamicClickListener implements View.OnClickListener {
    final NewFriendActivity activity;

    NewFriendDynamicClickListener(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity.activityContext,"goto_friendsdynamic");
        Intent intent = new Intent(activity.activityContext,
                FriendDynamicActivity.class);
        activity.activityContext.startActivity(intent);

        Intent countIntent = new Intent(
                "com.zhongchou.message");
        Bundle bundle = new Bundle();
        // This type string must match the receiver's check exactly, spelling included.
        bundle.putString("type", "CancleNewFriend");
        countIntent.putExtras(bundle);
        activity.activityContext.sendBroadcast(countIntent);
    }
}
