/*
 * Callback passing back the index the user picked in a selection dialog.
 */
package com.bratetra.listener;

public interface OnDialogSelectListener {

    /**
     * 回传选择项
     *
     * @param selectPosition
     */
    void dialogSelect(int selectPosition);
}
