/*
 * Callback receiving the picked network standard as an int code.
 */
package com.bratetra.listener;

public interface OnNetStandardPickListener {
    /**
     * 网络制式选择
     *
     * @param netStandard
     */
    void netStandardPick(int netStandard);
}
