/*
 * Provides the Senter reader's key as a new copy on each call, and "ST" as its name prefix.
 */
package com.cyrelio.sdk.union.Keys;

/**
 * Senter 读卡器（KeyFactory 按 "ST" 选中）
 */
public class Senter extends BaseKey {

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
        return "ST";
    }
}
