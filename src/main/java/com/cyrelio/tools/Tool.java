/*
 * Builds an opaque ARGB bitmap from packed RGB bytes.
 */
package com.cyrelio.tools;

import android.graphics.Bitmap;

/**
 * 图像工具
 */
public class Tool {

    private Tool() {
    }

    /**
     * 由按行排列、每像素3字节（R、G、B）的数据生成图片
     */
    public static Bitmap createRgbBitmap(byte[] rgb, int width, int height) {
        int[] colors = new int[width * height];
        for (int i = 0; i < colors.length; i++) {
            // Pixel i reads bytes 3i to 3i+2, so rgb needs at least width×height×3 bytes. The
            // bytes FF 80 00 become 0xFFFF8000, with alpha forced to opaque.
            int p = i * 3;
            colors[i] = 0xFF000000 | ((rgb[p] & 0xFF) << 16) | ((rgb[p + 1] & 0xFF) << 8) | (rgb[p + 2] & 0xFF);
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }
}
