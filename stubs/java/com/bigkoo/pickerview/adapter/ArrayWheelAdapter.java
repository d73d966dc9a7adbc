// Stand-in for the bigkoo Android-PickerView ArrayWheelAdapter (not served): a WheelAdapter over a
// list, as WheelOptions builds it.
package com.bigkoo.pickerview.adapter;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    /**
     * maxLength (the widest item in characters) is accepted for the callers; the wheel measures
     * its items itself.
     */
    public ArrayWheelAdapter(List<T> items, int maxLength) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
