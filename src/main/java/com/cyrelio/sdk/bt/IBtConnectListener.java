package com.cyrelio.sdk.bt;

import android.bluetooth.BluetoothSocket;

/**
 * SPP连接结果回调
 */
public interface IBtConnectListener {

    /**
     * @param socket 已连接的Socket，连接失败时为null
     */
    void connectedBt(BluetoothSocket socket);
}
