/*
 * Thin wrappers over the default SPUtils store, with a getter and a putter for each type. The
 * whole app therefore shares one set of keys, such as "textZoom" and "targetZoomPercent".
 */
package com.brivavio.wms_web.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's preference store.
 */
public class CacheUtils {
    /**
     * Each getter returns the given default when the key is missing.
     */
    public static String getString(String key, String defValue) {
        return SPUtils.getInstance().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SPUtils.getInstance().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public static int getInt(String key, int defValue) {
        return SPUtils.getInstance().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SPUtils.getInstance().put(key, value);
    }

    public static float getFloat(String key, float defValue) {
        return SPUtils.getInstance().getFloat(key, defValue);
    }

    public static void putFloat(String key, float value) {
        SPUtils.getInstance().put(key, value);
    }

    public static boolean hasKey(String key) {
        // Tells a stored value that equals the default apart from a key that is missing, which the
        // getters alone cannot do.
        return SPUtils.getInstance().contains(key);
    }
}
