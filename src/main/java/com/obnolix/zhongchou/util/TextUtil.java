/*
 * Offers a test that a needle's characters appear in order within a subject, and a sort key built
 * from TextConverter output.
 */
package com.obnolix.zhongchou.util;

import java.util.Locale;

public class TextUtil {
    /**
     * 判断字符串内部字符顺序
     */
    public static boolean containsInOrder(String subject, String needle) {
        if (null != subject && subject.length() > 0) {
            int offset = 0;
            for (int i = 0; i < needle.length(); i++) {
                // Each search starts one past the previous match, so "abc" is found in "a1b2c" but
                // "ca" is not found in "abc"; an empty needle matches any non-empty subject.
                offset = subject.indexOf(needle.charAt(i), offset);
                if (offset < 0) {
                    return false;
                }
                offset += 1;
            }
        } else {
            return false;
        }
        return true;
    }

    public static String getSortLetter(String cn) {
        String sort = TextConverter.getInstance().convert(cn, TextConverter.FULL);
        if (sort != null) {
            sort = sort.toUpperCase(Locale.getDefault());
        } else {
            sort = "";
        }
        return sort;
    }
}
