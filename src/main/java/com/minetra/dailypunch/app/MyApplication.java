/*
 * Process start-up: stores the application as a static context, then initialises Utils, the
 * database repository and the ad switch configuration, in that order.
 */
package com.minetra.dailypunch.app;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.jalbedor.lib.ui.splash.SplashActivity;
import com.minetra.dailypunch.db.DBRepository;

public class MyApplication extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Must come before anything that relies on Utils.getApp, such as the SPStaticUtils
        // preference helpers.
        Utils.init(this);
        DBRepository.init(this);
        SplashActivity.getAppSwitchConfig(this);
    }
}
