/** Small replacement of Android-PickerView's WheelView for this project: a NumberPicker showing the adapter's items. */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

public class WheelView extends NumberPicker {
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        String[] items = new String[adapter.getItemsCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(adapter.getItem(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
    }

    /** Position of the shown item. */
    public int getCurrentItem() {
        return getValue();
    }
}
