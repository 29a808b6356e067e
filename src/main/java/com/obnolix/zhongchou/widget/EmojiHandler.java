/*
 * Turns message codes sent to an EmojiView into UI actions on it: 3 shows the keyboard of its
 * emojiEditText, 4 hides it, 5 makes emojiContentLayout visible, and any other code is ignored.
 */
package com.obnolix.zhongchou.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class EmojiHandler extends Handler {

    final EmojiView view;

    EmojiHandler(EmojiView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 3:
                view.emojiEditText.showKeyboard();
                break;
            case 4:
                view.emojiEditText.hideKeyboard();
                break;
            case 5:
                view.emojiContentLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

}
