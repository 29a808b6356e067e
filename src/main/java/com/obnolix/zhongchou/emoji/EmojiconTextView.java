/*
 * A TextView that replaces emoji in its text with drawable spans. Every setText copies non-empty
 * text and passes it to EmojiSpanner with this view's size, alignment, limit and system-default
 * settings. The size starts as the text size in pixels and can be changed later with
 * setEmojiconSize.
 */
package com.obnolix.zhongchou.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
	private int emojiconSize;
	private int emojiAlignment = DynamicDrawableSpan.ALIGN_BOTTOM;
	private int maxEmojis = -1;
	private boolean useSystemDefault = false;

	public EmojiconTextView(Context context) {
		super(context);
		init();
	}

	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		emojiconSize = (int) getTextSize();
		// Spans the text again once the fields hold their real values, since a setText from the
		// super constructor ran before they were initialized.
		setText(getText());
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		CharSequence spannable;
		// Spans are added to a copy of the text; null or empty text is passed on unchanged.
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
		// super.setText(CharSequence) still calls the overridden setText, so the text is spanned
		// again at the new size.
		super.setText(getText());
	}

	public void setUseSystemDefault(boolean useSystemDefault) {
		this.useSystemDefault = useSystemDefault;
	}
}
