/*
 * Typed getters and setters over one private SharedPreferences file named "sdk_sp_cache".
 * Instances made from any Context of the app read and write that same file.
 */
package com.obrevio.hmapp.sdklibrary.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 缓存
 */
public class SpUtil {

    private static final String SP_NAME = "sdk_sp_cache";

    private final SharedPreferences mSp;

    public SpUtil(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // An absent key reads as "" here and as 0 in getInt, so a missing value cannot be told
        // apart from a stored one.
        return mSp.getString(key, "");
    }

    public void setString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after this call already sees the new value.
        mSp.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return mSp.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public void clear() {
        mSp.edit().clear().apply();
    }
}
