/** Small replacement of Android-PickerView for this project: called on every wheel change. */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
