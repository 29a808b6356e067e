/*
 * Handles the confirm button of the delete popup by starting the delete request for the stored
 * feed ID through the adapter, then closing that popup.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;
import android.widget.PopupWindow;

class DeletePopupConfirmListener implements View.OnClickListener {
    final FriendDynamicAdapter adapter;
    private final String feedId;
    private final PopupWindow popup;

    DeletePopupConfirmListener(FriendDynamicAdapter adapter, String feedId, PopupWindow popup) {
        this.adapter = adapter;
        this.feedId = feedId;
        this.popup = popup;
    }

    /**
     * The request is started before the popup is dismissed, so deleteFeed's loading dialog appears
     * as the popup closes.
     */
    @Override
    public void onClick(View v) {
        adapter.deleteFeed(feedId);
        popup.dismiss();
    }
}
