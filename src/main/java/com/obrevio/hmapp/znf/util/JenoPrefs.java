/*
 * Stores and reads Integer, String and Boolean values in two private SharedPreferences files, a
 * general one and one for field-log data, and can clear either file. Writes use commit(), so they
 * finish before the call returns. Every method swallows any exception, which leaves callers no
 * error signal beyond a null read.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;
import android.content.SharedPreferences;

public class JenoPrefs {

    /**
     * These are the names of the two preference files: putPref, getPref and clearPrefs use the
     * first, and putFieldLog and clearFieldLog use the second.
     */
    static final String PREF_NAME = "jeno_hm";
    static final String PREF_NAME_FIELDLOG = "jeno_hm_fieldlog";

    public static void putPref(Context ctx, String key, Object value)
    {
        try
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                    .edit();

            // Only these three types are written; any other value, including null, leaves the
            // editor empty, so the commit changes nothing.
            if (value instanceof Integer)
            {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof String)
            {
                editor.putString(key, (String) value);
            } else if (value instanceof Boolean)
            {
                editor.putBoolean(key, (Boolean) value);
            }

            editor.commit();
        } catch (Exception e)
        {

        }
    }

    public static Object getPref(Context ctx, String key, Object defaultValue)
    {
        Object pref = null;
        try
        {
            SharedPreferences sharedPreferences = ctx.getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE);

            // The default's runtime type picks the getter, so a key must be read with the type it
            // was stored as. Otherwise the platform's ClassCastException is swallowed and null is
            // returned. A default of any other type, or null, also returns null.
            if (defaultValue instanceof Integer)
            {
                pref = sharedPreferences.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof String)
            {
                pref = sharedPreferences.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Boolean)
            {
                pref = sharedPreferences.getBoolean(key, (Boolean) defaultValue);
            }
        } catch (Exception e)
        {

        }
        return pref;
    }

    public static String getAccessToken(Context context){
        // This reads the general file with an empty-string default, so the cast sees a String, or
        // null if the read threw.
        String accessToken = (String) JenoPrefs.getPref(context, "Access_Token", "");

        return accessToken;
    }

    public static void clearPrefs(Context ctx)
    {
        try
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
            // This removes every key of the general file only; the field-log file is cleared
            // separately by clearFieldLog.
            editor.clear();
            editor.commit();
        } catch (Exception e)
        {
        }
    }

    /**
     * 田间日志数据汇总偏好设置
     */
    public static void putFieldLog(Context ctx, String key, Object value)
    {
        try
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences(PREF_NAME_FIELDLOG, Context.MODE_PRIVATE)
                    .edit();

            // This is the same type dispatch as putPref, but it writes into the field-log file.
            if (value instanceof Integer)
            {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof String)
            {
                editor.putString(key, (String) value);
            } else if (value instanceof Boolean)
            {
                editor.putBoolean(key, (Boolean) value);
            }

            editor.commit();
        } catch (Exception e)
        {

        }
    }

    /**
     * 田间日志汇总偏好设置重置
     */
    public static void clearFieldLog(Context ctx)
    {
        try
        {
            SharedPreferences.Editor editor = ctx.getSharedPreferences(PREF_NAME_FIELDLOG, Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.commit();
        } catch (Exception e)
        {
        }
    }

}
