/** Stand-in for the Pangle ad SDK (no ad) for this project: every splash request ends in onError. */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(-1, "no ad"));
    }
}
