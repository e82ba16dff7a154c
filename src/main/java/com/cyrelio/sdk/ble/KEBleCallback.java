/*
 * Callbacks through which a BLE link reports connection state changes and signal strength
 * readings.
 */
package com.cyrelio.sdk.ble;

/**
 * BLE连接状态与信号强度回调
 */
public interface KEBleCallback {

    /**
     * @param newState BluetoothProfile.STATE_*
     */
    void onKEConnectionStateChanged(int newState);

    void onKERssiUpdate(int rssi);
}
