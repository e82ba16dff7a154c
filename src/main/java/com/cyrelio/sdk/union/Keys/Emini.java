/*
 * Provides the Emini reader's key as a fresh copy on each call, so callers cannot alter the stored
 * array.
 */
package com.cyrelio.sdk.union.Keys;

/**
 * Emini 读卡器（KeyFactory 按 "Emini" 选中）
 */
public class Emini extends BaseKey {

    /**
     * 设备密钥：未知，保持为24个零字节。
     */
    private final byte[] key = new byte[24];

    @Override
    public byte[] getKey() {
        return key.clone();
    }

    @Override
    public String getName() {
        return "Emini";
    }
}
