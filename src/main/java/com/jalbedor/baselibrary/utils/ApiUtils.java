/*
 * Sends one named statistics event through MobclickAgent, using the application context from
 * Utils.getApp.
 */
package com.jalbedor.baselibrary.utils;

import com.blankj.utilcode.util.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * 统计事件上报
 */
public class ApiUtils {

    public static void report(String event) {
        MobclickAgent.onEvent(Utils.getApp(), event);
    }
}
