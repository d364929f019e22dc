/*
 * Maps a null string to the empty string and returns any other string unchanged.
 */
package com.obrevio.hmapp.znf.util;

public class StringUtils {
	public static String nullToEmpty(String string) {
		return string == null ? "" : string;
	}
}
