package com.bratetra.Manager;

import com.bratetra.App;

import java.io.File;
import java.io.IOException;

/**
 * Working files of the app, in its external cache folder.
 */
public class FileManager {

    /**
     * A new file path named by the current time, with the given extension (".mp4" ...).
     */
    public static String defineFilePath(String extension) {
        File dir = App.getContext().getExternalCacheDir();
        if (dir == null) {
            dir = App.getContext().getCacheDir();
        }
        return new File(dir, System.currentTimeMillis() + extension).getAbsolutePath();
    }

    /**
     * Creates the file and its folders; false when it cannot be made.
     */
    public static boolean createFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
