/*
 * Runs before each key event reaches the emoji edit text. Whatever key was pressed, it resets the
 * comment layout to match-parent height and requests a relayout.
 */
package com.obnolix.zhongchou.activity;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.obnolix.zhongchou.emoji.EmojiconEditText;

class EmojiKeyboardHideListener implements EmojiconEditText.EmojiconEditTextPreKeyListener {

	final ProductDetailsActivity activity;
	
	EmojiKeyboardHideListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPreKey(KeyEvent key) {
		activity.commentLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		activity.commentLayout.requestLayout();
	}

}
