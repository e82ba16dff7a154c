/*
 * Helpers for ID card data: filling an item from the reader's raw reply, and mapping one character
 * to its check-digit value.
 */
package com.cyrelio.sdk.utils;

import com.cyrelio.sdk.IDCardItem;

/**
 * 身份证数据工具
 */
public class IDCardUtils {

    private IDCardUtils() {
    }

    /**
     * 从读卡器返回的原始数据（状态字后依次为文字、照片、指纹长度及数据）中取出原始数据、
     * 照片和指纹，填入 item；文字信息由服务器解析结果给出
     */
    public static void getIDCardData(IDCardItem item, byte[] retBuf) {
        // Delegates entirely to IDCardItem.getSrcData, passing the item as both the receiver and
        // the argument.
        item.getSrcData(item, retBuf);
    }

    /**
     * 校验位计算中一个字符的数值：0-9 为其本身，A-Z 为 10-35，其他字符（如填充符"<"）为 0
     */
    public static int getDecNumberFromLatin(String str) {
        if (str == null || str.length() != 1) {
            return 0;
        }
        // The character is upper-cased first, so "a" and "A" both give 10 and "Z" gives 35. A
        // string of any length other than 1 gives 0.
        char c = Character.toUpperCase(str.charAt(0));
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'A' && c <= 'Z') {
            return c - 'A' + 10;
        }
        return 0;
    }
}
