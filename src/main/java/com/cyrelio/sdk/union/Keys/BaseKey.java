/*
 * Supplies one reader vendor's 3DES device key and its Bluetooth name prefix.
 */
package com.cyrelio.sdk.union.Keys;

/**
 * 厂商设备密钥：3DES（24字节）设备密钥，以及该厂商读卡器蓝牙名称的前缀
 */
public abstract class BaseKey {

    public abstract byte[] getKey();

    public abstract String getName();
}
