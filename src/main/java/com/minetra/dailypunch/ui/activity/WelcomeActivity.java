/*
 * Splash screen. initCode writes eight static ADConstant settings for the parent splash logic to
 * read, and gotoMain opens MainActivity when the parent calls it.
 */
package com.minetra.dailypunch.ui.activity;

import android.content.Intent;

import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.ui.splash.SplashActivity;

/**
 * 启动页
 */
public class WelcomeActivity extends SplashActivity {

    /**
     * 在父类构造中调用，不能用本类字段。广告 id 为占位值
     */
    @Override
    protected void initCode() {
        ADConstant.CSJ_APPID = "YOUR_CSJ_APPID";
        ADConstant.CSJ_CODEID = "YOUR_CSJ_CODEID";
        ADConstant.GDT_APPID = "YOUR_GDT_APPID";
        ADConstant.GDT_POSID = "YOUR_GDT_POSID";
        ADConstant.SM_APPID = "YOUR_SM_APPID";
        ADConstant.CONFIG_ID = "YOUR_CONFIG_ID";
        ADConstant.LOCK_START_SCREEN = "YOUR_LOCK_START_SCREEN";
        ADConstant.START_SCREEN = "YOUR_START_SCREEN";
    }

    @Override
    protected void gotoMain() {
        // Only starts MainActivity; this method does not finish the splash screen itself.
        startActivity(new Intent(this, MainActivity.class));
    }
}
