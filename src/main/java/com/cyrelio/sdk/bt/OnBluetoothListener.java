package com.cyrelio.sdk.bt;

/**
 * 蓝牙连接状态监听
 */
public interface OnBluetoothListener {

    /**
     * @param connected true 已连接，false 连接失败或已断开
     */
    void connectResult(boolean connected);

    /**
     * 连接意外中断
     */
    void connectionLost();
}
