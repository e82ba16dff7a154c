// Stand-in for Android-PickerView 4.x (com.contrarywind, not served): OnItemSelectedListener, told the index that a
// WheelView settles on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
