/*
 * Turns taps on an emoji grid page into edits of the message input. Cells within the page insert
 * that emoji; the cell after them sends a delete key event.
 */
package com.obnolix.zhongchou.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.emoji.EmojiData;

class EmojiGridClickListener implements AdapterView.OnItemClickListener {
    final SendPrivateMessageActivity activity;

    EmojiGridClickListener(SendPrivateMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Each grid's tag holds its page index into EmojiData.emojiPages; e.g. on a page of 20
        // emojis, positions 0 to 19 insert and position 20 deletes.
        Integer pageIndex = (Integer) adapterView.getTag();
        int count = EmojiData.emojiPages[pageIndex].length;
        if (position >= count) {
            // the cell after the page's emojis acts as the delete key
            KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
            activity.inputEdit.dispatchKeyEvent(event);
        } else {
            activity.inputEdit.insertEmojicon(EmojiData.emojiPages[pageIndex][position]);
        }
    }
}
