/*
 * Handles taps in the emoji grid under the product comment box. A tap inserts that page's emoji
 * into topicEdit, and the extra cell at the end of a page acts as backspace.
 */
package com.obnolix.zhongchou.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.emoji.EmojiData;

class EmojiItemClickListener2 implements AdapterView.OnItemClickListener {
    final ProductDetailsActivity activity;

    EmojiItemClickListener2(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // Each grid's tag must hold its page index as an Integer; a missing tag fails on the cast
        // here.
        int page = ((Integer) parent.getTag()).intValue();
        // A position past the page's emojis is the delete key
        if (i >= EmojiData.emojiCodes[page].length) {
            // Only a key-down event is dispatched.
            KeyEvent deleteKey = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
            // Sending the key event to the edit text makes it delete as the hardware delete key
            // would.
            activity.topicEdit.dispatchKeyEvent(deleteKey);
            return;
        } else {
            // Example: with 20 codes on a page, positions 0 to 19 insert here, and position 20
            // takes the delete branch.
            activity.topicEdit.insertEmojicon(EmojiData.emojiCodes[page][i]);
            return;
        }
    }
}
