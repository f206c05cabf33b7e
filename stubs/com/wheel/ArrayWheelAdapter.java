// Stand-in for the bundled android-wheel copy's ArrayWheelAdapter: the items of an array. Like the
// app's edited copy, it keeps selectedIndex at the current item of the WheelView showing it.
package com.wheel;

public class ArrayWheelAdapter<T> implements WheelAdapter {
    private final T[] items;
    private final int length;
    public int selectedIndex;

    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        if (index < 0 || index >= items.length) {
            return null;
        }
        return String.valueOf(items[index]);
    }
}
