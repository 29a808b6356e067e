/*
 * A TextView that turns emoji in its text into drawable spans on every setText by passing a copy
 * of the text to EmojiSpanner with this view's size, alignment and limit settings. It also changes
 * touch handling. EmojiLinkMovementMethod sets the view's linkClicked flag while the view's
 * onTouchEvent is running its super call, so onTouchEvent can report a touch as handled only when
 * it hit a link. hasFocusable always returns false.
 */
package com.obnolix.zhongchou.emoji;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomEmojiconTextView extends TextView {
	private int emojiconSize;
	private int emojiAlignment = DynamicDrawableSpan.ALIGN_BOTTOM;
	private int maxEmojis = -1;
	private boolean useSystemDefault = false;

	public CustomEmojiconTextView(Context context) {
		super(context);
		init();
	}

	public CustomEmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomEmojiconTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// The super constructor may call setText before the field initializers run, when size,
		// alignment and limit are still 0; re-setting the text here spans it again with the real
		// values.
		emojiconSize = (int) getTextSize();
		setText(getText());
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		CharSequence spannable;
		// Null or empty text passes through unchanged; other text is copied so spans go onto the
		// copy, not the caller's object.
		if (!TextUtils.isEmpty(text)) {
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
			spannable = builder;
			EmojiSpanner.apply(getContext(), builder, emojiconSize,
					emojiAlignment, maxEmojis, useSystemDefault);
		} else {
			spannable = text;
		}
		super.setText(spannable, type);
	}

	public void setEmojiconSize(int pixels) {
		emojiconSize = pixels;
		// super.setText(CharSequence) dispatches to the overridden setText above, so the current
		// text is spanned again at the new size.
		super.setText(getText());
	}

	public void setUseSystemDefault(boolean useSystemDefault) {
		// Takes effect on the next setText only; spans already applied stay as they are.
		this.useSystemDefault = useSystemDefault;
	}

	/**
	 * Written by EmojiLinkMovementMethod during super.onTouchEvent and read right after it.
	 */
	boolean linkClicked;
	boolean consumeTouch = true;

	// When consumeTouch is set, the touch counts as handled only if a link was clicked.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Cleared first so a link hit from an earlier event is not reported for this one.
		linkClicked = false;
		boolean ret = super.onTouchEvent(event);
		if (consumeTouch) {
			return linkClicked;
		} else {
			return ret;
		}
	}

	public static class EmojiLinkMovementMethod extends LinkMovementMethod {
		static EmojiLinkMovementMethod instance;

		/**
		 * One instance is created on first use and shared by every widget that uses it.
		 */
		public static EmojiLinkMovementMethod getInstance() {
			if (instance == null) {
				instance = new EmojiLinkMovementMethod();
			}
			return instance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,
				MotionEvent event) {
			boolean ret;
			int action = event.getAction();
			// Only down and up events hit-test for links; other actions go straight to Touch for
			// scrolling.
			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_DOWN) {
				// Maps the touch into layout coordinates; for example, x 50 with left padding 10
				// and scroll 30 gives 70.
				int x = (int) event.getX();
				int y = (int) event.getY();
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();
				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);
				ClickableSpan[] link = buffer.getSpans(off, off,
						ClickableSpan.class);

				// When spans overlap the offset, only the first one returned is used.
				if (link.length != 0) {
					if (action == MotionEvent.ACTION_UP) {
						link[0].onClick(widget);
					} else if (action == MotionEvent.ACTION_DOWN) {
						Selection.setSelection(buffer,
								buffer.getSpanStart(link[0]),
								buffer.getSpanEnd(link[0]));
					}
					if (widget instanceof CustomEmojiconTextView) {
						((CustomEmojiconTextView) widget).linkClicked = true;
					}
					ret = true;
				} else {
					// A miss clears any selection left by an earlier down event and still lets
					// Touch scroll, but the event is reported as unhandled.
					Selection.removeSelection(buffer);
					Touch.onTouchEvent(widget, buffer, event);
					ret = false;
				}
			} else {
				ret = Touch.onTouchEvent(widget, buffer, event);
			}
			return ret;
		}
	}

	@Override
	public boolean hasFocusable() {
		return false;
	}
}
