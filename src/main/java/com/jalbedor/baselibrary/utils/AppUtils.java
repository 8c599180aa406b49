/*
 * Returns the package name of the given context; a null context throws.
 */
package com.jalbedor.baselibrary.utils;

import android.content.Context;

public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
