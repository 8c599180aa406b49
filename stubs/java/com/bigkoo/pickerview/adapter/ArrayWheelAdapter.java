/** Small replacement of Android-PickerView for this project: the items shown by a WheelView. */
package com.bigkoo.pickerview.adapter;

import java.util.List;

public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }
}
