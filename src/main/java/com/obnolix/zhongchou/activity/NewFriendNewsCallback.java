/*
 * Applies an unread-counts response to the friends screen. A positive feed count shows the
 * new-feed marker, and zero or less hides it. A positive friend count shows the red-dot layout
 * with the number as text, and zero or less hides it. A null response changes nothing.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.GetNews;

class NewFriendNewsCallback extends ApiCallback<GetNews> {
    final NewFriendActivity activity;

    NewFriendNewsCallback(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetNews response, boolean isCached) {
        if (response != null) {
            if (response.getFeeds() > 0) {
                activity.showNewFeed();
            } else {
                activity.hideNewFeed();
            }
            if (response.getFriends() > 0) {// 新增好友邀请
                activity.newFriendCountLayout.setVisibility(View.VISIBLE);// 红点
                activity.newFriendNumView.setText(response.getFriends() + "");
            } else {
                activity.newFriendCountLayout.setVisibility(View.GONE);// 红点
            }
        }
    }

    /**
     * The empty override skips the base class failure handling, so a failed request leaves the
     * screen as it was.
     */
    @Override
    public void onFailure(String status, String message, Context context) {

    }
}
