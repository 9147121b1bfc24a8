/*
 * Static helpers that store booleans and ints in one private SharedPreferences file named "mmkv".
 * The file is fetched through XUI.c() on every call, so XUI must be initialized first, as MyApp
 * does.
 */
package com.meldedex.chartgen.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.xuexiang.xui.XUI;

/**
 * 键值存储，保存在应用的 SharedPreferences 中，重启后仍在
 */
public final class MMKVUtils {
    private MMKVUtils() {
        // Also blocks creating an instance through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static SharedPreferences preferences() {
        return XUI.c().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static void put(String key, boolean value) {
        // apply writes to disk in the background; getBoolean in this process sees the new value
        // right away.
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }
}
