package com.bratetra.Manager;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Tells the system media store about a saved file, so it shows in the gallery.
 */
public class MediaScanner {

    private Context context;

    private MediaScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public static MediaScanner getInstanc(Context context) {
        return new MediaScanner(context);
    }

    public void scanFile(String filePath, String mimeType) {
        MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{mimeType}, null);
    }
}
