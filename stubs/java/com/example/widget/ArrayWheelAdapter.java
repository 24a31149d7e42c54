/*
 * Stand-in for the ArrayWheelAdapter of the local com.example.widget wheel module (not published; see stubs/
 * in the README): the items WheelView shows. length is the longest item's length in characters, which
 * WheelView uses for its preferred width.
 */
package com.example.widget;

public class ArrayWheelAdapter<T> {

    private final T[] items;
    private final int length;

    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItem(int index) {
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
    }

    public int getMaximumLength() {
        return length;
    }
}
