/*
 * When the message input gains focus, logs the change and hides the emoji panel if it is showing,
 * so the panel closes as typing starts.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.util.Logger;

class InputFocusListener implements View.OnFocusChangeListener {
    final SendPrivateMessageActivity activity;

    InputFocusListener(SendPrivateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Logger.logInfo("edit focus changed:", hasFocus);
        if (hasFocus) {
            if (activity.emojiShown) {
                activity.hideEmojiPanel();
            }
        }
    }
}
