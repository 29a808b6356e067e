package com.obnolix.zhongchou.util;

import java.util.Locale;

public class PinyinUtil {
	/**
	 * Characters in U+4E00–U+9FA5 become the first string the lookup returns, or nothing. Other
	 * characters are lowercased in the default locale. A null msg throws; on the caught exception,
	 * the text built so far is returned.
	 */
	public static String toPinyin(String msg) {
		String pinyinStr = "";
		c.a.a.a.b_2 format = new c.a.a.a.b_2();
		format.a(c.a.a.a.a_2.b);
		format.a(c.a.a.a.c_2.b);
		format.a(c.a.a.a.d.b);
		try {
			char[] chars = msg.trim().toCharArray();
			int length = chars.length;
			for (int i = 0; i < length; i++) {
				char curchar = chars[i];
				String str = Character.toString(curchar);
				if (str.matches("[\\u4E00-\\u9FA5]+")) {
					String[] pinyins = c.a.a.e.a(curchar, format);
					if (pinyins != null && pinyins.length > 0) {
						pinyinStr += pinyins[0];
					}
				} else {
					pinyinStr += Character.toString(curchar).toLowerCase(Locale.getDefault());
				}
			}
		} catch (c.a.a.a.a.a_2 e) {
			e.printStackTrace();
		}
		return pinyinStr;
	}

}
