/*
 * Before the input box handles any key, the root layout is set back to fill its parent's height
 * and a new layout pass is requested.
 */
package com.obnolix.zhongchou.activity;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.obnolix.zhongchou.emoji.EmojiconEditText;

class TopicKeyPreImeListener implements EmojiconEditText.EmojiconEditTextPreKeyListener {
	final TopicActivity activity;

	TopicKeyPreImeListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreKey(KeyEvent event) {
		activity.rootLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		activity.rootLayout.requestLayout();
	}

}
