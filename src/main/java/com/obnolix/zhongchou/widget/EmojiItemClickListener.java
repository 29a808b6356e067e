/*
 * Handles taps in an EmojiView's emoji grid. The grid's tag picks a page in EmojiData.emojiPages;
 * a position inside that page inserts its emoji into emojiEditText, and any later position sends a
 * delete key press instead.
 */
package com.obnolix.zhongchou.widget;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.emoji.EmojiData;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {

    final EmojiView view;

    EmojiItemClickListener(EmojiView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Each grid must carry an Integer page index as its tag; a missing tag throws
        // NullPointerException when it is unboxed.
        final int key = ((Integer) parent.getTag()).intValue();
        // positions past the page's emojis act as the delete key
        if (position >= EmojiData.emojiPages[key].length) {
            // Only ACTION_DOWN is dispatched, flagged as coming from the soft keyboard, so the
            // edit text gets a single delete key press.
            KeyEvent keyCode = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            if (view.emojiEditText != null)
                view.emojiEditText.dispatchKeyEvent(keyCode);
        } else {
            if (view.emojiEditText != null)
                view.emojiEditText.insertEmojicon(EmojiData.emojiPages[key][position]);
        }
    }

}
