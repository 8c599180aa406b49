/** Stand-in for the maker's ad SDK (no ad) for this project: there is never a splash ad. */
package com.jalbedor.sdk;

import android.content.Context;
import android.view.View;

public class SplashFullScreenAD {

    public SplashFullScreenAD(Context context) {
    }

    public SplashADInfo getSplashAD(String posId) {
        return null;
    }

    public void sendSplashADShowLog(SplashADInfo info, View view) {
    }

    public void clickSplashAD(SplashADInfo info, String[] coords) {
    }
}
