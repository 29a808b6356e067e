/*
 * Handler that opens the soft keyboard on the search activity's input whenever it receives a
 * message; the message content is ignored.
 */
package com.obnolix.zhongchou.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the keyboard for the search input.
 */
class DelayedFocusHandler extends Handler {

    final SearchActivity activity;

    DelayedFocusHandler(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.searchInput.showKeyboard();
    }
}
