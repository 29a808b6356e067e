/*
 * Turns taps in an emoji grid page into edits of the topic input box. The grid's tag picks the
 * page, and the tapped cell either inserts that page's emoji or deletes.
 */
package com.obnolix.zhongchou.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.emoji.EmojiData;

/**
 *新建话题--------发表话题和发表评论 表情gridview点击事件的监听
 */

class EmojiItemClickListener3 implements AdapterView.OnItemClickListener {
	final TopicActivity activity;

	EmojiItemClickListener3(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int index = (Integer) parent.getTag();
		// A position at or past the page's emoji count sends a KEYCODE_DEL key-down to the input
		// instead of indexing the page.
		if (position >= EmojiData.emojiPages[index].length) {
			KeyEvent delKey = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0,
					0, 0, 6);

			activity.inputEdit.dispatchKeyEvent(delKey);
		} else {
			activity.inputEdit.insertEmojicon(EmojiData.emojiPages[index][position]);
		}
	}
}
