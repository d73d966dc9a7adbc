// Stand-in for the bigkoo Android-PickerView WheelAdapter (not served): the items a WheelView
// shows.
package com.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    /**
     * The item at index; the wheel shows its toString().
     */
    T getItem(int index);
}
