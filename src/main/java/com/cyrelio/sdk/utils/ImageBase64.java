/*
 * Converts bitmaps to Base64 text and back, and strips whitespace from text.
 */
package com.cyrelio.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片与Base64文本的转换
 */
public class ImageBase64 {

    private ImageBase64() {
    }

    /**
     * 图片压缩为JPEG后编码为Base64文本；图片为null时返回null
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparent pixels are lost even at quality 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // DEFAULT inserts line breaks, unlike the NO_WRAP used by Base64.encodeBytes, so the two
        // encoders produce different text for the same bytes.
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.DEFAULT);
    }

    /**
     * Base64文本解码为图片；文本无效时返回null
     */
    public static Bitmap base64ToBitmap(String base64) {
        try {
            byte[] data = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, so null can come from
            // this path as well as from the catch.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IllegalArgumentException e) {
            LogUtils.e("base64ToBitmap " + e.getMessage());
            return null;
        }
    }

    /**
     * 去掉空格、制表符和换行
     */
    public static String replaceBlank(String text) {
        // \s matches spaces, tabs, line feeds, carriage returns, form feeds and vertical tabs.
        return text == null ? "" : text.replaceAll("\\s", "");
    }
}
