/*
 * Converts text to lowercase pinyin without tone marks and with ü written as v, after trimming it.
 */
package com.obnolix.zhongchou.util;

import java.util.Locale;

public class PinyinUtil {
	public static String toPinyin(String msg) {
		String pinyinStr = "";
		net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat format = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
		format.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);
		try {
			char[] chars = msg.trim().toCharArray();
			int length = chars.length;
			for (int i = 0; i < length; i++) {
				char curchar = chars[i];
				String str = Character.toString(curchar);
				// Each character in U+4E00 to U+9FA5 adds only its first reading, and one with no
				// reading adds nothing. Any other character is kept and lowercased, so "Ab" gives
				// "ab".
				if (str.matches("[\\u4E00-\\u9FA5]+")) {
					String[] pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(curchar, format);
					if (pinyins != null && pinyins.length > 0) {
						pinyinStr += pinyins[0];
					}
				} else {
					pinyinStr += Character.toString(curchar).toLowerCase(Locale.getDefault());
				}
			}
		} catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
			// On a format error, whatever was built up to that point is returned.
			e.printStackTrace();
		}
		return pinyinStr;
	}

}
