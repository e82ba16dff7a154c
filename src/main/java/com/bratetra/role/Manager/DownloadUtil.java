/*
 * Fetches a URL asynchronously with a single shared OkHttpClient and streams the body into a file
 * in a folder. The listener reports failure, progress percentages and the finished file.
 */
package com.bratetra.role.Manager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file into a folder; the listener is called on OkHttp's worker thread.
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * The instance is created on the first call and returned on every later call.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * The file is named by the last segment of the url.
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once, and the callbacks below run later on OkHttp's threads.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status or missing body counts as a failure, and the response is closed
                // so its connection is released.
                if (!response.isSuccessful() || response.body() == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                File dir = new File(saveDir);
                dir.mkdirs();
                // For example, ".../files/app.apk" is saved as "app.apk" inside saveDir, replacing
                // any existing file of that name.
                File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
                byte[] buf = new byte[2048];
                try (InputStream is = response.body().byteStream(); OutputStream fos = new FileOutputStream(file)) {
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported.
                    long total = response.body().contentLength();
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // The multiplication is done in long before dividing, so 512000 of
                            // 2048000 bytes gives 25 without overflowing.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    // An I/O error during the copy reports failure and skips the success call.
                    listener.onDownloadFailed();
                    return;
                }
                // This runs only after the try block has closed both streams, so the file is
                // complete when the listener gets it.
                listener.onDownloadSuccess(file);
            }
        });
    }

    public interface OnDownloadListener {

        void onDownloadSuccess(File file);

        /**
         * @param progress percent downloaded
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
