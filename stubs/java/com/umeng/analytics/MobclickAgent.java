/**
 * Stand-in for the Umeng analytics SDK for this project: events are dropped. The served jars
 * (analytics 8.0.0, common 2.0.0) cannot load on a JVM (their classes lack stack map frames), and
 * this class comes before them on the class path.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }
}
