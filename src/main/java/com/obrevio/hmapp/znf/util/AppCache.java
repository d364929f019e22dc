package com.obrevio.hmapp.znf.util;

/**
 * 应用设置缓存，与 {@link AppSettings} 为同一个单例。
 */
public class AppCache extends AppSettings {
}
