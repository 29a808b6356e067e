/*
 * Returns the lowercase hex MD5 of the UTF-8 bytes of text, 32 characters long, or null if
 * anything throws, including for null text.
 */
package com.obnolix.zhongchou.image;

import java.security.MessageDigest;
import java.util.Locale;

public class Md5 {

    public static String md5(String text) {
        MessageDigest msgDigest;
        StringBuilder sb = new StringBuilder(32);
        try {
            msgDigest = MessageDigest.getInstance("MD5");
            msgDigest.update(text.getBytes("utf-8"));
            byte raw[] = msgDigest.digest();
            for (int i = 0; i < raw.length; i++) {
                // OR-ing 0x100 forces three hex digits so that a leading zero survives: byte 0x0A
                // becomes 0x10A, written "10a", and substring(1, 3) keeps "0a".
                String hex = Integer.toHexString((0x000000FF & raw[i]) | 0x100);
                sb.append(hex.toLowerCase(Locale.getDefault()).substring(1, 3));
            }
            return sb.toString();
        } catch (Exception e) {
        }
        return null;
    }
}
