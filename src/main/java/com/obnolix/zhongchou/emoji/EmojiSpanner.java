package com.obnolix.zhongchou.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

/**
 * Draws the emoji of a text with the app's own pictures (EmojiData): each emoji that has a
 * drawable gets an image span of the given size. The spans it set before are replaced, so it
 * may run again on every change of the text.
 */
public class EmojiSpanner {

	/** An emoji may be followed by this variation selector (emoji style); it goes under the picture too. */
	private static final char VARIATION_SELECTOR = '\uFE0F';

	/** The span of one emoji (its own class, so that old spans can be told apart). */
	static class EmojiSpan extends ImageSpan {
		EmojiSpan(Drawable drawable, int alignment) {
			super(drawable, alignment);
		}
	}

	/** All the emoji of the text, bottom-aligned. */
	public static void apply(Context context, Spannable text, int size, boolean useSystemDefault) {
		apply(context, text, size, DynamicDrawableSpan.ALIGN_BOTTOM, -1, useSystemDefault);
	}

	/**
	 * @param alignment DynamicDrawableSpan.ALIGN_BOTTOM or ALIGN_BASELINE
	 * @param maxEmojis at most this many emoji get a picture; -1: all
	 * @param useSystemDefault true: the system's emoji font draws them, nothing is done
	 */
	public static void apply(Context context, Spannable text, int size, int alignment,
			int maxEmojis, boolean useSystemDefault) {
		if (text == null || useSystemDefault || size <= 0) {
			return;
		}
		int length = text.length();
		EmojiSpan[] old = text.getSpans(0, length, EmojiSpan.class);
		for (EmojiSpan span : old) {
			text.removeSpan(span);
		}
		int count = 0;
		int i = 0;
		while (i < length && (maxEmojis < 0 || count < maxEmojis)) {
			int codePoint = Character.codePointAt(text, i);
			int end = i + Character.charCount(codePoint);
			int drawableId = EmojiData.getDrawable(codePoint);
			if (drawableId != 0) {
				if (end < length && text.charAt(end) == VARIATION_SELECTOR) {
					end++;
				}
				Drawable drawable = context.getResources().getDrawable(drawableId);
				drawable.setBounds(0, 0, size, size);
				text.setSpan(new EmojiSpan(drawable, alignment), i, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				count++;
			}
			i = end;
		}
	}
}
