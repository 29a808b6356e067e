package com.obnolix.zhongchou.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Editor which support for Emojicon icons.
 * 
 * <pre>
 * 1. setOnPreKeyListener() to receive KeyEvents before the IME
 * 2. insertEmojicon()
 * </pre>
 * 
 */
public class EmojiconEdit extends EditText {
	private int emojiconSize;
	/**
	 * Also read by EmojiconEditShowKeyboardTask to reach the input method service.
	 */
	Context context;
	private EmojiconEditPreKeyListener preKeyListener;
	private boolean useSystemDefault = false;

	public interface EmojiconEditPreKeyListener {
		void onPreKey(KeyEvent event);
	}

	public void setOnPreKeyListener(EmojiconEditPreKeyListener listener) {
		preKeyListener = listener;
	}

	public EmojiconEdit(Context context) {
		super(context);
		init(context);
	}

	public EmojiconEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Deletes what stands before the cursor (a whole emoji counts as one), as the keyboard's
	 * delete key does.
	 */
	public void backSpaceTest() {
		dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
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
			// A negative selection start means there is no cursor, so the emoji goes at the end.
			if (start < 0) {
				append(emojicon.getText());
			} else {
				// The selection can run backwards, so min and max order the range; an empty
				// selection inserts at the cursor.
				getText().replace(Math.min(start, end), Math.max(start, end),
						emojicon.getText(), 0, emojicon.getText().length());
			}
		}
	}

	private void init(Context context) {
		this.context = context;
		emojiconSize = (int) getTextSize();
		// Re-setting the text fires onTextChanged, so the initial text gets spans at the text
		// size.
		setText(getText());
	}

	/**
	 * Update emojicons whenever text changed.
	 */
	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		// Spans are rebuilt over the whole text on every change, and the super method is not
		// called.
		updateEmojicons();
	}

	public void setEmojiconSize(int pixels) {
		emojiconSize = pixels;
		updateEmojicons();
	}

	private void updateEmojicons() {
		// Spans are applied in place on the editable buffer.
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
		// The listener only observes; the event still goes through normal pre-IME dispatch.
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
	
	public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void showKeyboard() {
        this.requestFocus();
        // The keyboard is shown 500 ms after the focus request, from the view's message queue.
        postDelayed(new EmojiconEditShowKeyboardTask(this), 500);
    }
}
