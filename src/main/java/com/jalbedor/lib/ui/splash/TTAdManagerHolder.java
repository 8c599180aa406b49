/*
 * Lazily creates one TTAdManager and hands it out; get creates it with the application context if
 * init has not been called yet.
 */
package com.jalbedor.lib.ui.splash;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * 穿山甲 SDK 的单例
 */
public class TTAdManagerHolder {
    private static TTAdManager manager;

    public static void init(Context context) {
        // Later init calls keep the existing instance.
        if (manager == null) {
            manager = new TTAdManager();
        }
    }

    public static TTAdManager get() {
        if (manager == null) {
            init(Utils.getApp());
        }
        return manager;
    }
}
