/*
 * Callback a dialog uses to report confirmation together with a position.
 */
package com.bratetra.listener;

public interface OnDialogConfirmListener {

    /**
     * 确认返回
     * @param position
     */
    void dialogConfirm(int position);
}
