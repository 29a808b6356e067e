/*
 * Receives the friends list result for AddFriendsTencentActivity. On success it closes the loading
 * dialog and hands the SnsFriendsVo to showSnsFriends. On failure it runs the base ApiCallback
 * handling, closes the dialog and shows the server message.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.SnsFriendsVo;

class AddFriendsSnsCallback extends ApiCallback<SnsFriendsVo> {
    private final AddFriendsTencentActivity activity;

    AddFriendsSnsCallback(AddFriendsTencentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SnsFriendsVo t, boolean isCache) {
        LoadingDialogUtil.dismissLoadingSafely();
        activity.showSnsFriends(t);
    }

    @Override
    public void onFailure(String code, String msg, Context context) {
        super.onFailure(code, msg, context);
        LoadingDialogUtil.dismissLoadingSafely();
        activity.showMessage(msg);
    }
}
