/** Stand-in for the maker's ad SDK (no ad) for this project: nothing to set up. */
package com.jalbedor.sdk;

import android.content.Context;

public class Ad {

    public static void configAD(Context context) {
    }

    public static void initLockerAd(Context context, String appId, String posId) {
    }

    public static void prepareSplashAd(Context context, String appId, String posId) {
    }

    public static void clear(Context context) {
    }
}
