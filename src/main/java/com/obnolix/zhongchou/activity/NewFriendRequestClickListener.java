/*
 * Opens the friend-request screen after logging an analytics event. It then broadcasts a
 * "com.zhongchou.message" intent of type "CancleNewFriend", which NewFriendReceiver handles by
 * hiding the new-friend badge.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

class NewFriendRequestClickListener implements View.OnClickListener {
    final NewFriendActivity activity;

    NewFriendRequestClickListener(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //添加好友请求
        MobclickAgent.onEvent(activity.activityContext,"new_friends");
        Intent intent = new Intent(activity.activityContext, RequestAddFriendActivity.class);
        activity.activityContext.startActivity(intent);

        Intent countIntent = new Intent(
                "com.zhongchou.message");
        Bundle bundle = new Bundle();
        bundle.putString("type", "CancleNewFriend");
        countIntent.putExtras(bundle);
        activity.activityContext.sendBroadcast(countIntent);
    }
}
