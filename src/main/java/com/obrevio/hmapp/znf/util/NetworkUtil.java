package com.obrevio.hmapp.znf.util;

/**
 * 网络状态，与 {@link NetworkUtil2} 为同一个工具。
 */
public class NetworkUtil extends NetworkUtil2 {
}
