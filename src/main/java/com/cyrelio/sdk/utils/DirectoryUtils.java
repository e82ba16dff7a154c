package com.cyrelio.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class DirectoryUtils {

    private static final String WRITE_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private DirectoryUtils() {
    }

    /**
     * checkCallingOrSelfPermission also passes when the permission is held by a process calling in
     * over IPC, not only by this app.
     */
    private static boolean hasWriteStoragePermission(Context context) {
        return (context.checkCallingOrSelfPermission(WRITE_STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Returns the named directory under the external storage root, creating it if needed.
     *
     * @param context A context
     * @param dirType Name of the directory under the external storage root
     * @return The directory, or the internal cache directory if external storage is unavailable,
     *         not writable, or the directory cannot be created
     */
    public static File getDirectory(Context context, String dirType) {
        File file = null;
        // External storage is used only when it is mounted and write permission is granted;
        // otherwise file stays null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasWriteStoragePermission(context)) {
             file = new File(Environment.getExternalStorageDirectory(), dirType);
        }
        // Falls back to the app cache dir when external storage was skipped or mkdirs fails, so
        // callers always get a path to write to.
        if (file == null || (!file.exists() && !file.mkdirs())) {
            file = context.getCacheDir();
        }
        return file;
    }
}
