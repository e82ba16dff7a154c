package com.bratetra.role.Manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Loads, compresses and saves photos before they are uploaded.
 */
public class BitmapUtils {

    /**
     * Compressed photos stay under this size (KB).
     */
    private static final int MAX_SIZE_KB = 500;

    /**
     * null when the file is missing or not an image.
     */
    public static Bitmap fileConvertToBitmap(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Re-encodes the bitmap as JPEG, lowering the quality until it is under MAX_SIZE_KB (or the
     * quality reaches 10).
     */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > MAX_SIZE_KB && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    /**
     * Writes the bitmap as a JPEG to filePath; null when it cannot be written.
     */
    public static File bitmapConvertToFile(Bitmap bitmap, String filePath) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
