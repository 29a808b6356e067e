/*
 * After a feed delete request succeeds, closes the loading dialog that deleteFeed opened and has
 * the owning activity reload its feed list.
 */
package com.obnolix.zhongchou.adapter;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

class DeleteFeedCallback extends ApiCallback<Object> {
    final FriendDynamicAdapter adapter;

    DeleteFeedCallback(FriendDynamicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(final Object o, boolean isNull) {
        LoadingDialogUtil.dismissLoadingSafely();
        adapter.activity.refreshFeeds();
    }
}
