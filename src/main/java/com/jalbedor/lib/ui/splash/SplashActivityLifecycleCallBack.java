/*
 * Detects the app coming back from the background and, when the "Close_App_isOpen_ad" preference
 * is true, starts the launcher activity again with isAd=true. It keeps a count of started
 * activities: the count reaching zero on a real stop marks the app as in the background, and the
 * next start from zero clears that mark and may trigger the relaunch.
 */
package com.jalbedor.lib.ui.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * 应用从后台回到前台时（Close_App_isOpen_ad 为 true）再次打开开屏页，带 isAd=true
 */
public class SplashActivityLifecycleCallBack implements Application.ActivityLifecycleCallbacks {
    /**
     * Static guard, so repeated register calls add only one callback instance.
     */
    private static boolean registered;
    private int started;
    private boolean background;

    public static void register(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new SplashActivityLifecycleCallBack());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before the increment, so it fires only for the first activity started after the
        // app went to the background.
        if (started == 0 && background) {
            background = false;
            // Skipped when the returning activity is itself a SplashActivity, so the splash screen
            // is not opened twice.
            if (!(activity instanceof SplashActivity) && SPStaticUtils.getBoolean("Close_App_isOpen_ad")) {
                // 启动页由包管理器的启动 intent 得到
                Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                if (launch != null && launch.getComponent() != null) {
                    // Built from the component alone, so none of the launch intent's action,
                    // categories or flags are carried over.
                    Intent intent = new Intent();
                    intent.setComponent(launch.getComponent());
                    intent.putExtra("isAd", true);
                    activity.startActivity(intent);
                }
            }
        }
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: A stops while it is the only started activity, the count drops from 1 to 0 and
        // background becomes true; B starting next sees 0 and true.
        started--;
        // 旋转屏幕等重建不算进入后台
        if (started == 0 && !activity.isChangingConfigurations()) {
            background = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
