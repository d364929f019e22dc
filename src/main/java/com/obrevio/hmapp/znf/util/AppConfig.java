package com.obrevio.hmapp.znf.util;

/**
 * 应用设置，与 {@link AppSettings} 为同一个单例。
 */
public class AppConfig extends AppSettings {
}
