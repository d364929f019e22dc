/*
 * Converts between text or bytes and Base64 through Android's Base64 with NO_WRAP, so output has
 * no line breaks; on failure the stack trace is printed and the input string is returned
 * unchanged.
 */
package com.obrevio.hmapp.znf.util;

import android.util.Base64;

/**
 * Base64 编码解码
 */
public class Base64Utils {

	/**
	 * Base64编码
	 */
	public static String encodeBase64(String str) {
		try {
			str = Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Base64编码
	 */
	public static String encodeBytesBase64(byte[] bt) {

		String dstStr = "";
		try {
			dstStr = Base64.encodeToString(bt, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dstStr;
	}

	/**
	 * Base64解码
	 */
	public static String decodeBase64(String dstStr) {
		try {
			// new String uses the platform default charset, the same one getBytes uses in
			// encodeBase64.
			dstStr = new String(Base64.decode(dstStr, Base64.NO_WRAP));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dstStr;
	}


	public static String decode(String dstStr) { return decodeBase64(dstStr); }

	public static String encode(String str) { return encodeBase64(str); }
}
