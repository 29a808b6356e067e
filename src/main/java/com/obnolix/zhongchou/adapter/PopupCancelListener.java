/*
 * Closes the delete popup from its cancel button, without sending any request.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;
import android.widget.PopupWindow;

class PopupCancelListener implements View.OnClickListener {
    final FriendDynamicAdapter adapter;
    private final PopupWindow popup;

    PopupCancelListener(FriendDynamicAdapter adapter, PopupWindow popup) {
        this.adapter = adapter;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
