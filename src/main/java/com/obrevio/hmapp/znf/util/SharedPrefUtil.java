package com.obrevio.hmapp.znf.util;

/**
 * 偏好设置读写，与 {@link JenoPrefs} 为同一个工具（同一个偏好文件）。
 */
public class SharedPrefUtil extends JenoPrefs {
}
