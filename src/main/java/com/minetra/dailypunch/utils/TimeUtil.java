/*
 * Turns an "HH:mm" string into minutes since midnight; input without a colon throws.
 */
package com.minetra.dailypunch.utils;

public class TimeUtil {
    /**
     * "HH:mm" 转为分钟数，例如 "08:30" 为 510
     */
    public static int hmTime(String hm) {
        String[] s = hm.trim().split(":");
        return Integer.parseInt(s[0]) * 60 + Integer.parseInt(s[1]);
    }
}
