package com.bratetra.mstx.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Picks pictures from the gallery, records videos, and turns the returned URI into a file path.
 */
public class AlbumUtil {

    /**
     * Opens the gallery; the picked image's URI comes back in onActivityResult with requestCode.
     */
    public static void openAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Records a video of at most durationLimit seconds at the given quality (0 low, 1 high); the
     * video's URI comes back in onActivityResult.
     */
    public static void startVideo(Activity activity, int durationLimit, int quality) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimit);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, quality);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * File path of a URI from Android 4.4 on (document, content or file URI); null when it
     * cannot be found.
     */
    public static String handleFor4_4(Context context, Uri uri, ContentResolver resolver) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1];
                return getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[]{id}, resolver);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getImagePath(contentUri, null, null, resolver);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return null;
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getImagePath(uri, null, null, resolver);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * File path of a content URI before Android 4.4.
     */
    public static String handleForBefore4_4(Uri uri, ContentResolver resolver) {
        return getImagePath(uri, null, null, resolver);
    }

    private static String getImagePath(Uri uri, String selection, String[] args, ContentResolver resolver) {
        String path = null;
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
