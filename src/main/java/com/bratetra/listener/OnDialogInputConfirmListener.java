package com.bratetra.listener;

/**
 * Like OnDialogConfirmListener, but it also passes the text entered in the dialog.
 */
public interface OnDialogInputConfirmListener {

    /**
     * 确认返回
     * @param position
     * @param input
     */
    void dialogConfirm(int position, String input);
}
