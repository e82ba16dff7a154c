// Stand-in for Android-PickerView 4.x (com.contrarywind, not served): WheelAdapter, the items of a WheelView.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
