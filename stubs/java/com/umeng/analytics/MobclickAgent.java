/** Stand-in for the umeng analytics SDK for this project (its common jar has no stack map frames, so the JVM refuses it): logs the event. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i("MobclickAgent", "event " + eventId + " " + map);
    }
}
