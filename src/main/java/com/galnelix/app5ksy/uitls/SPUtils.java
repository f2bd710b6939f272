/*
 * Thin wrappers around one private SharedPreferences file named by Constants.SP_FILE, each get
 * returning a default when the key is absent and each put saving with apply. The getters without
 * defValue fix the defaults at false, -1, 0 and null; callers that need another fallback use the
 * overloads.
 */
package com.galnelix.app5ksy.uitls;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnelix.app5ksy.conf.Constants;

/**
 * SharedPreferences的工具类,所有的值都存在同一个文件(Constants.SP_FILE)中
 */
public class SPUtils {

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(Constants.SP_FILE, Context.MODE_PRIVATE);
    }

    /**
     * 没有存过时返回false
     */
    public static boolean getBoolean(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        getSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * 没有存过时返回-1
     */
    public static int getInt(Context context, String key) {
        // -1 lets callers tell a never-stored key from a stored 0, unless -1 itself was stored.
        return getSp(context).getInt(key, -1);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    /**
     * 没有存过时返回0
     */
    public static long getLong(Context context, String key) {
        return getSp(context).getLong(key, 0);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    /**
     * 没有存过时返回null
     */
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }
}
