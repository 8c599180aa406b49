/** Stand-in for the maker's ad SDK (no ad) for this project: nothing to set up. */
package com.jalbedor.sdk_3;

import android.content.Context;

public class Hs {

    public static void config(Context context, String appId, String configId) {
    }

    public static void clear(Context context) {
    }
}
