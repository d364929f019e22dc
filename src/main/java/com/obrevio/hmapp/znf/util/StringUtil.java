package com.obrevio.hmapp.znf.util;

/**
 * 字符串工具，与 {@link StringUtils} 为同一个工具。
 */
public class StringUtil extends StringUtils {
}
