/*
 * Click debounce that every caller shares through one static timestamp.
 */
package com.minetra.dailypunch.ui.calendar.utils;

public class CustomUtils {
    private static long lastClickTime;

    /**
     * 300 毫秒内的第二次点击算作快速连点
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 300;
        // Updated even for a fast click, so clicks that keep coming 250 ms apart all count as
        // fast.
        lastClickTime = now;
        return fast;
    }
}
