package com.obnolix.zhongchou.emoji;

import java.io.Serializable;

/**
 * Emoji text value; equality and hash depend only on the text.
 */
public class Emojicon implements Serializable {
	private String text;

	/**
	 * Only the factories create instances, and both set text.
	 */
	private Emojicon() {
	}

	/**
	 * sample: fromCodePoint(0x1f618)
	 */
	public static Emojicon fromCodePoint(int codePoint) {
		Emojicon emoji = new Emojicon();
		emoji.text = codePointToString(codePoint);
		return emoji;
	}

	/**
	 * sample: fromChar((char)0xe415)
	 */
	public static Emojicon fromChar(char ch) {
		Emojicon emoji = new Emojicon();
		emoji.text = Character.toString(ch);
		return emoji;
	}

	public String getText() {
		return text;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Emojicon ? text.equals(((Emojicon) o).text) : false;
	}

	@Override
	public int hashCode() {
		return text.hashCode();
	}

	/**
	 * Converts a Unicode code point to a string; code points outside the BMP
	 * become a surrogate pair of two Java chars.
	 */
	public static final String codePointToString(int paramInt) {
		// A BMP code point fits in one char; 0x1f618 needs a surrogate pair of two.
		if (Character.charCount(paramInt) == 1) {
			return String.valueOf((char) paramInt);
		}
		return new String(Character.toChars(paramInt));
	}
}
