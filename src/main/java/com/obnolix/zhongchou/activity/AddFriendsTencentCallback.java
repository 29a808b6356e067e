/*
 * Handles a request whose response body is ignored. Success closes the loading dialog and calls
 * fetchSnsFriends(2), which chains the next request. Failure runs the base handling, closes the
 * dialog and shows the message.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

class AddFriendsTencentCallback extends ApiCallback<Object> {
    private final AddFriendsTencentActivity activity;

    AddFriendsTencentCallback(AddFriendsTencentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t, boolean isCache) {
        LoadingDialogUtil.dismissLoadingSafely();
        activity.fetchSnsFriends(2);
    }

    @Override
    public void onFailure(String code, String msg, Context context) {
        super.onFailure(code, msg, context);
        LoadingDialogUtil.dismissLoadingSafely();
        activity.showMessage(msg);
    }
}
