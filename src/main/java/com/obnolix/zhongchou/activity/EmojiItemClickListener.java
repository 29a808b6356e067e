package com.obnolix.zhongchou.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.emoji.EmojiData;

/**
 * Inserts the tapped emoji into the comment input; the cell after the page's emojis is the
 * delete key.
 */
class EmojiItemClickListener implements AdapterView.OnItemClickListener {

	final CommentActivity activity;

	EmojiItemClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid's tag holds its page index.
		int page = ((Integer) parent.getTag()).intValue();
		if (position >= EmojiData.emojiPages[page].length) {
			KeyEvent delete = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
					KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
			activity.mEditTextContent.dispatchKeyEvent(delete);
		} else {
			activity.mEditTextContent.insertEmojicon(EmojiData.emojiPages[page][position]);
		}
	}
}
