/*
 * Read-only pass-throughs to SPStaticUtils, so values written through that class, as the tests do,
 * are read back here unchanged.
 */
package com.minetra.dailypunch.utils;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * 应用设置的读取
 */
public class SPUtils {
    public static boolean getBoolean(String key) {
        return SPStaticUtils.getBoolean(key);
    }

    public static String getString(String key) {
        return SPStaticUtils.getString(key);
    }

    /**
     * 未设置时为 -1
     */
    public static int getInt(String key) {
        return SPStaticUtils.getInt(key);
    }
}
