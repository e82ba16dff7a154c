package com.bratetra.role.Manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.bratetra.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Temporary photo files: picked pictures are copied there, turned upright and saved compressed.
 */
public class TakePhotoManage {

    /**
     * Folder of the temporary photos.
     */
    public static String temImagePathDirectory = new File(App.getContext().getExternalCacheDir(), "temImage").getAbsolutePath();

    /**
     * Creates the folder and an empty file in it unless they exist.
     */
    public static void createFile(String directory, String fileName) {
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean checkFileExist(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * Copies the picked image to filePath and returns it turned upright by its EXIF orientation;
     * null when it cannot be read.
     */
    public static Bitmap rotatingImageViewBaseOfImageUri(Context context, Uri imageUri, String filePath) {
        try (InputStream in = context.getContentResolver().openInputStream(imageUri); OutputStream out = new FileOutputStream(filePath)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            return null;
        }
        int degree = 0;
        try {
            int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the bitmap (PNG when isPng, else JPEG at quality, lowered by 10 while the file would
     * be over maxSizeKb); true when it was written.
     */
    public static boolean saveBitmapFile(Bitmap bitmap, String filePath, boolean isPng, int maxSizeKb, int quality) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        Bitmap.CompressFormat format = isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        bitmap.compress(format, quality, bytes);
        while (!isPng && bytes.size() / 1024 > maxSizeKb && quality > 10) {
            bytes.reset();
            quality -= 10;
            bitmap.compress(format, quality, bytes);
        }
        try (OutputStream out = new FileOutputStream(filePath)) {
            bytes.writeTo(out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
