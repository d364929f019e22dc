package com.obrevio.hmapp.znf.util;

/**
 * 与 {@link HttpUtil} 为同一个网络请求工具。
 */
public class HttpRequester extends HttpUtil {
}
