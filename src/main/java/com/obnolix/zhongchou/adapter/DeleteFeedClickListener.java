/*
 * Click handler for a topic row's delete icon: it keeps that row's feed ID and asks the adapter to
 * show the delete confirmation popup for it.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

class DeleteFeedClickListener implements View.OnClickListener {
    final FriendDynamicAdapter adapter;
    private final String feedId;

    DeleteFeedClickListener(FriendDynamicAdapter adapter, String feedId) {
        this.adapter = adapter;
        this.feedId = feedId;
    }

    @Override
    public void onClick(View v) {
        adapter.showDeletePopup(feedId);
    }
}
