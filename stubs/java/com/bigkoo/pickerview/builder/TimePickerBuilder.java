/** Small replacement of Android-PickerView for this project: collects the options of a TimePickerView. */
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener selectListener;
    public OnTimeSelectChangeListener changeListener;
    /** year, month, day, hour, minute, second: which wheels are shown */
    public boolean[] type = {true, true, true, false, false, false};
    public ViewGroup decorView;
    public boolean isDialog;
    public Calendar startDate;
    public Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    /** The picker is embedded in this view by show(boolean) instead of opening a dialog. */
    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    /** true: always show as a dialog, even with a decor view. */
    public TimePickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        this.startDate = start;
        this.endDate = end;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
