/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes out the 16-byte digest as hexadecimal.
 */
package com.obrevio.hmapp.sdklibrary.util;

import java.security.MessageDigest;

/**
 * MD5 摘要，结果为 32 位小写十六进制
 */
public class MD5Util {

    public static String md5(String string) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // The & 0xff mask turns a signed byte into 0 to 255, so the byte -1 prints as ff
                // and every byte gives exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns an empty string, not null.
            return "";
        }
    }

    public static String md5Password(String password) {
        return md5(password);
    }
}
