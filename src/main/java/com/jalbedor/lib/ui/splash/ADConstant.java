/*
 * Shared static ad settings. They start empty or false and must be filled before any ad code reads
 * them.
 */
package com.jalbedor.lib.ui.splash;

/**
 * 广告配置，由 SplashActivity 子类的 initCode 填写
 */
public class ADConstant {
    public static String CSJ_APPID = "";
    public static String CSJ_CODEID = "";
    public static String GDT_APPID = "";
    public static String GDT_POSID = "";
    public static String SM_APPID = "";
    public static String CONFIG_ID = "";
    public static String LOCK_START_SCREEN = "";
    public static String START_SCREEN = "";
    /**
     * Defaults to false until it is set explicitly.
     */
    public static boolean IS_SCREEN = false;
}
