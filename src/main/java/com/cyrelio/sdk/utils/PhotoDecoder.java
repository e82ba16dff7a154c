/*
 * Decodes photo bytes in a common image format into a bitmap of the ID-photo size, and returns
 * null for empty or undecodable data.
 */
package com.cyrelio.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 照片解码的后备方案：Wlt2bmpShare（本地库）解码失败时使用。WLT压缩格式只有本地库能解；
 * 这里只解码常见图片格式（JPEG/PNG/BMP）的照片数据，并缩放为身份证照片的 102×126。
 */
public class PhotoDecoder {

    public static final int WIDTH = 102;
    public static final int HEIGHT = 126;

    /**
     * @return 102×126 的照片，无法解码时为null
     */
    public Bitmap getDecodedPicData(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // decodeByteArray returns null instead of throwing when the bytes are not a recognised
        // image.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            LogUtils.w("PhotoDecoder: not a decodable image, " + data.length + " bytes");
            return null;
        }
        if (bitmap.getWidth() == WIDTH && bitmap.getHeight() == HEIGHT) {
            return bitmap;
        }
        // The scale ignores aspect ratio: 204×252 halves exactly, but 100×100 is stretched to
        // 102×126. Filtering smooths the result.
        return Bitmap.createScaledBitmap(bitmap, WIDTH, HEIGHT, true);
    }
}
