package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

/**
 * After the import succeeds, friends are fetched with argument 1.
 */
class SinaImportCallback extends ApiCallback<Object> {

    final AddFriendsSinaActivity activity;

    SinaImportCallback(AddFriendsSinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, boolean isFromCache) {
        LoadingDialogUtil.dismissLoadingSafely();
        activity.fetchSnsFriends(1);
    }

    @Override
    public void onFailure(String code, String message, Context context) {
        // The base handling runs first, then the dialog closes, the refresh ends and the server
        // message is shown.
        super.onFailure(code, message, context);
        LoadingDialogUtil.dismissLoadingSafely();
        activity.friendsListView.stopRefresh();
        activity.showToast(message);
    }

}
