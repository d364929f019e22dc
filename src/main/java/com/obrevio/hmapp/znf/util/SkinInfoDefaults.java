/*
 * Writes default skin preferences through the AppSettings instance: id and guid as "0" and the
 * colour "#2DBE60". restore rewrites the same three values.
 */
package com.obrevio.hmapp.znf.util;

/**
 * 皮肤信息偏好设置初始化
 */
public class SkinInfoDefaults {

    public static void initSkinDefaults() {
        AppSettings.getInstance().putPreference("KEY_SKININFO_ID", "0");
        AppSettings.getInstance().putPreference("KEY_SKININFO_GUID", "0");
        AppSettings.getInstance().putPreference("KEY_SKININFO_SHOWCOLOR", "#2DBE60"); //皮肤色值初始化
    }

    public static void restore() { initSkinDefaults(); }
}
