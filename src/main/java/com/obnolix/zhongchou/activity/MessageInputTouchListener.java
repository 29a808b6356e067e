/*
 * Resets the message screen's layout when a touch on the input goes down. It returns false so the
 * input still gets the touch, for focus and cursor placement.
 */
package com.obnolix.zhongchou.activity;

import android.view.MotionEvent;
import android.view.View;

class MessageInputTouchListener implements View.OnTouchListener {
    final SendPrivateMessageActivity activity;

    MessageInputTouchListener(SendPrivateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int actionCode = event.getAction();
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                activity.resetLayout();
                break;
        }
        return false;
    }
}
