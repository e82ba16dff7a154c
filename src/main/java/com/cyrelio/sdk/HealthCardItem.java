/*
 * One card read result: either an error code alone, or success with the raw bytes and the card
 * number as trimmed ASCII text.
 */
package com.cyrelio.sdk;

import java.nio.charset.StandardCharsets;

/**
 * 健康卡读取结果
 */
public class HealthCardItem {

    public int retCode;     // 返回码，1为成功
    public byte[] cardData; // 原始数据
    public String cardNo;   // 健康卡号

    /**
     * 生成一个错误的读卡结果
     */
    public HealthCardItem(int resultCode) {
        // cardData and cardNo stay null.
        retCode = resultCode;
    }

    /**
     * 根据读卡器返回的数据（卡号文本）初始化
     */
    public HealthCardItem(byte[] data) {
        retCode = 1;
        cardData = data;
        // trim drops leading and trailing characters up to space, such as NUL padding.
        cardNo = new String(data, StandardCharsets.US_ASCII).trim();
    }

    @Override
    public String toString() {
        return "HealthCardItem [retCode=" + retCode + ", cardNo=" + cardNo + "]";
    }
}
