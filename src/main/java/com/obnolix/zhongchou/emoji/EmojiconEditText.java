package com.obnolix.zhongchou.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.obnolix.zhongchou.widget.XEditText;

/**
 * Editor which support for Emojicon icons.
 * 
 * <pre>
 * 1. setOnPreKeyListener() to receive KeyEvents before the IME
 * 2. insertEmojicon()
 * </pre>
 * 
 */
public class EmojiconEditText extends XEditText {
	private int emojiconSize;
	private EmojiconEditTextPreKeyListener preKeyListener;
	private boolean useSystemDefault = false;

	public interface EmojiconEditTextPreKeyListener {
		void onPreKey(KeyEvent event);
	}

	public void setOnPreKeyListener(EmojiconEditTextPreKeyListener listener) {
		preKeyListener = listener;
	}

	public EmojiconEditText(Context context) {
		super(context);
		init();
	}

	public EmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Insert emojicon into EditText.
	 * <p>
	 * If selecting text, replace it with emojicon, else insert emojicon based
	 * on cursor position.
	 */
	public void insertEmojicon(Emojicon emojicon) {
		// A null emojicon is ignored.
		if (emojicon != null) {
			int start = getSelectionStart();
			int end = getSelectionEnd();
			// A negative selection start means there is no cursor, so the emoji is appended.
			if (start < 0) {
				append(emojicon.getText());
			} else {
				// min and max handle a backwards selection; an empty selection inserts at the
				// cursor.
				getText().replace(Math.min(start, end), Math.max(start, end),
						emojicon.getText(), 0, emojicon.getText().length());
			}
		}
	}

	private void init() {
		emojiconSize = (int) getTextSize();
		// Re-setting the text triggers onTextChanged, which applies spans at the text size.
		setText(getText());
	}

	/**
	 * Update emojicons whenever text changed.
	 */
	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		// The whole text is rescanned on every change, and the super method is not called.
		updateEmojicons();
	}

	public void setEmojiconSize(int pixels) {
		emojiconSize = pixels;
		updateEmojicons();
	}

	private void updateEmojicons() {
		// Spans are added to the live editable text, not to a copy.
		EmojiSpanner.apply(getContext(), getText(), emojiconSize, useSystemDefault);
	}

	/**
	 * Overrides {@code dispatchKeyEventPreIme} in order to get KeyEvent before
	 * Ime has a chance to consume the event.
	 */
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		if (preKeyListener != null) {
			preKeyListener.onPreKey(event);
		}
		// The listener cannot consume the event; normal dispatch always follows.
		return super.dispatchKeyEventPreIme(event);
	}

	/**
	 * Intentionally does nothing.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
	}

	/**
	 * Intentionally does nothing.
	 */
	@Override
	public void onWindowVisibilityChanged(int visibility) {
	}

	public void setUseSystemDefault(boolean useSystemDefault) {
		this.useSystemDefault = useSystemDefault;
	}
}
