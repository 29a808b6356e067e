/*
 * Receives friends from SnsFriendUtils and does not touch views directly. It posts them through
 * the activity's handler, so FriendsListRunnable updates the views on that handler's thread.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.util.SnsFriendUtils;
import com.umeng.socialize.bean.UMFriend;

import java.util.ArrayList;

class FriendsLoadCallback implements SnsFriendUtils.FriendCallback {
    final AddFriendsTencentActivity activity;

    FriendsLoadCallback(AddFriendsTencentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFriendsLoaded(ArrayList<UMFriend> friends) {
        activity.getHandler().post(new FriendsListRunnable(this, friends));
    }
}
