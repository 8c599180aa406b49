/** Small replacement of the XUI toast for this project: a plain short Toast. */
package com.xuexiang.xui.widget.toast;

import android.content.Context;
import android.widget.Toast;

public class XToast {
    public static Toast info(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
