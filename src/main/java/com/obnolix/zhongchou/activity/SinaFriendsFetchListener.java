/*
 * Receives a friend list fetched from the given share platform. When the activity's timeFlag is
 * set, the result is dropped and a second fetch starts on the same platform with the flag cleared.
 * The next completion is passed to handleFriendsResult.
 */
package com.obnolix.zhongchou.activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;

class SinaFriendsFetchListener implements SocializeListeners.FetchFriendsListener {
    final AddFriendsSinaActivity activity;
    private final SHARE_MEDIA media;

    SinaFriendsFetchListener(AddFriendsSinaActivity activity, SHARE_MEDIA media) {
        this.activity = activity;
        this.media = media;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int status, List<UMFriend> list) {
        if (activity.timeFlag) {
            // fetchFriends runs before timeFlag is cleared.
            activity.fetchFriends(media);
            activity.timeFlag = false;
        } else {
            activity.handleFriendsResult(list);
        }
    }
}
