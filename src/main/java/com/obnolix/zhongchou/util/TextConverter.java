package com.obnolix.zhongchou.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Writes Chinese text in pinyin (lower case, no tones, ü as v), for sorting and searching names.
 * Characters without a reading (letters, digits...) stay as they are.
 */
public class TextConverter {

	/** Only the first letter of the text. */
	public static final int FIRST_LETTER = 1;
	/** The first letter of every character: 张三 -> zs. */
	public static final int INITIALS = 2;
	/** The whole reading of every character: 张三 -> zhangsan. */
	public static final int FULL = 3;

	private static TextConverter instance;

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private TextConverter() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized TextConverter getInstance() {
		if (instance == null) {
			instance = new TextConverter();
		}
		return instance;
	}

	/** The text in pinyin as the mode (FIRST_LETTER, INITIALS, FULL) says; null for null. */
	public synchronized String convert(String text, int mode) {
		if (text == null) {
			return null;
		}
		StringBuilder out = new StringBuilder();
		String trimmed = text.trim();
		for (int i = 0; i < trimmed.length(); i++) {
			char c = trimmed.charAt(i);
			String reading = reading(c);
			if (reading == null) {
				out.append(c);
			} else if (mode == FULL) {
				out.append(reading);
			} else {
				out.append(reading.charAt(0));
			}
			if (mode == FIRST_LETTER && out.length() > 0) {
				return out.substring(0, 1);
			}
		}
		return out.toString();
	}

	/** The first reading of a Chinese character, or null when it has none. */
	private String reading(char c) {
		try {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (readings != null && readings.length > 0 && readings[0].length() > 0) {
				return readings[0];
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return null;
	}
}
