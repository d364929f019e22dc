/*
 * Wraps a private SharedPreferences file named share_data with typed put and get, remove, clear,
 * contains and read-all, plus a string put and get on any named file. Writes to share_data go
 * through EditorApplier, which uses Editor.apply when reflection finds it and commit otherwise.
 * The named-file putString always uses commit. The class holds only static methods, and its
 * constructor throws.
 */
package com.obrevio.hmapp.znf.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SharePrefs
{

    public static final String PREF_NAME = "share_data";

    public SharePrefs(){
        // Instantiation is blocked so the class is used only through its static methods.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void putValue(Context context, String key, Object object)
    {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Types are checked in this order; anything that is not a String, Integer, Boolean, Float
        // or Long is stored as its toString() text, so reading it back needs a String default.
        if (object instanceof String)
        {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer)
        {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean)
        {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float)
        {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long)
        {
            editor.putLong(key, (Long) object);
        } else
        {
            editor.putString(key, object.toString());
        }

        EditorApplier.apply(editor);
    }

    public static Object getValue(Context context, String key, Object defaultObject)
    {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // The default's runtime type picks the getter, and any other default type, null included,
        // returns null without reading. Reading a key with a type other than the one it was stored
        // as makes SharedPreferences throw ClassCastException, which is not caught here.
        if (defaultObject instanceof String)
            return sp.getString(key, (String) defaultObject);
        else if (defaultObject instanceof Integer)
            return sp.getInt(key, (Integer) defaultObject);
        else if (defaultObject instanceof Boolean)
            return sp.getBoolean(key, (Boolean) defaultObject);
        else if (defaultObject instanceof Float)
            return sp.getFloat(key, (Float) defaultObject);
        else if (defaultObject instanceof Long)
            return sp.getLong(key, (Long) defaultObject);
        else
            return null;
    }

    public static void remove(Context context, String key)
    {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);

        EditorApplier.apply(editor);
    }

    public static void clear(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        EditorApplier.apply(editor);
    }

    public static boolean contains2(Context context, String key)
    {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll2(Context context)
    {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // This returns the map from SharedPreferences.getAll as is; the platform contract says
        // callers must not modify it.
        return sp.getAll();
    }


    public static void putString(Context context, String prefs_name, String key, String value)
    {
        // prefs_name can select any file, not only share_data, and the write is committed
        // synchronously.
        SharedPreferences sp = context.getSharedPreferences(prefs_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);// 将key对应的value写入配置文件
        editor.commit();
    }

    public static String getString2(Context context, String prefs_name, String key)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefs_name,
                Context.MODE_PRIVATE);
        // A missing key yields "".
        return sharedPreferences.getString(key, "");
    }

    /**
     * 有apply方法时异步提交，否则使用commit
     */
    private static class EditorApplier
    {
        /**
         * The lookup runs once, when EditorApplier is first used; null means no apply method was
         * found.
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        private static Method findApplyMethod()
        {
            try
            {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused)
            {
            }
            return null;
        }

        public static void apply(SharedPreferences.Editor editor)
        {
            try
            {
                // apply updates memory at once and writes to disk in the background. If
                // APPLY_METHOD is null, or invoking it throws one of the caught reflection errors,
                // control falls through to commit, which writes synchronously.
                if (APPLY_METHOD != null)
                {
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (InvocationTargetException unused)
            {
            } catch (IllegalAccessException unused2)
            {
            } catch (IllegalArgumentException unused3)
            {
            }
            editor.commit();
        }
    }
}
