/** Small replacement of the XUI switch button for this project: the support SwitchCompat. */
package com.xuexiang.xui.widget.button.switchbutton;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
