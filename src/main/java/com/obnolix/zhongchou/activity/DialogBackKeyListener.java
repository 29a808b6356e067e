/*
 * Catches the back key on a dialog of the private message screen. It closes the emoji panel and
 * gives the root layout its full height back.
 */
package com.obnolix.zhongchou.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final SendPrivateMessageActivity activity;

    DialogBackKeyListener(SendPrivateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        int keyCode2 = event.getKeyCode();
        // Only the key code is checked, so both the down and up events of back run this block.
        if (keyCode2 == KeyEvent.KEYCODE_BACK) {
            activity.hideEmojiPanel();
            activity.rootLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            activity.rootLayout.requestLayout();
            // Returning true consumes back, so the dialog's default back handling does not run.
            // Other keys return false and keep their default handling.
            result = true;
        }
        return result;
    }
}
