/*
 * Before the emoji edit text handles a key, it sets the message screen's root layout height to
 * MATCH_PARENT and requests a new layout, so any key returns the screen to full height.
 */
package com.obnolix.zhongchou.activity;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.obnolix.zhongchou.emoji.EmojiconEditText;

class EmojiEditKeyListener implements EmojiconEditText.EmojiconEditTextPreKeyListener {
    final SendPrivateMessageActivity activity;

    EmojiEditKeyListener(SendPrivateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreKey(KeyEvent event) {
        activity.rootLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        activity.rootLayout.requestLayout();
    }
}
