/*
 * Downloads one file over HTTP GET into a fixed download directory on a background AsyncTask, then
 * reports the saved path, or null on failure, to a single listener. The constructor resolves and
 * creates the directory once. Each download call checks that the given file name stays inside that
 * directory before starting the task. The task copies the response stream to the file in 2 KB
 * chunks, updates byte counters that the progress callback reads, and hands its result to
 * onPostExecute, which calls the listener.
 */
package com.cyrelio.sdk.serial.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.cyrelio.sdk.utils.DirectoryUtils;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadHelper {

    private Context context;
    private ProgressDialog progressDialog;

    private String downloadUrl;
    private String savePath;
    private File saveDir;
    private File targetFile;

    /**
     * Receives every download outcome; when null, results are dropped.
     */
    private OnDownLoadListener listener = null;

    /**
     * Written by the background loop and read in onProgressUpdate on the main thread; reset to
     * zero at the start of each download.
     */
    private int downloadedBytes = 0;
    /**
     * Taken from the Content-Length header, so it is -1 when the server does not send one.
     */
    private int totalBytes = 0;

    private String downloadRoot = "Kaer/Reader/";
    private String downloadDir = downloadRoot + "Download";

    public interface OnDownLoadListener {
        void onDownLoadResult(String path);
    }

    /**
     * The savePath set here is only a directory prefix; download replaces it with the full file
     * path before any task runs.
     */
    public DownLoadHelper(Context context, OnDownLoadListener listener) {
        this.context = context;
        this.listener = listener;
        File dir = DirectoryUtils.getDirectory(context, getDOWNLOAD_DIR());
        if (!dir.exists()) {
            dir.mkdir();
        }
        LogUtils.i("dir.exists " + dir.exists());
        saveDir = dir;
        savePath = dir + File.separator;
        LogUtils.i("文件下载路径:" + savePath);

    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("Downloading...");
        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Called from onPostExecute on the main thread, or directly on the caller's thread when
     * download rejects the file name.
     */
    private void notifyDownLoadResult(String path) {
        if (listener != null) {
            listener.onDownLoadResult(path);
        }
    }

    /**
     * The URL and path are kept in fields that the task reads later, so each new call overwrites
     * what a still-running task uses.
     */
    public void download(String targetUrl, String filename) {
        this.downloadUrl = targetUrl;
        // Rejects names that resolve outside saveDir. For example, "../x" under /data/Download
        // canonicalizes to /data/x, which does not start with "/data/Download/", so the listener
        // gets null and no task runs.
        if (!isInsideDirectory(saveDir, new File(saveDir + File.separator + filename))) {
            LogUtils.e("文件名无效:" + filename);
            notifyDownLoadResult(null);
            return;
        }
        this.savePath = saveDir + File.separator + filename;
        new DownloadTask2().execute();
    }

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            // The trailing separator stops a sibling directory such as "Download2" from matching
            // the prefix "Download".
            if (!dirPath.endsWith(File.separator)) {
                dirPath += File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }



    /**
     * 下载文件显示百分比
     */
    private class DownloadTask2 extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... arg0) {
            String result = null;
            //http请求
            HttpURLConnection urlConnection = null;
            BufferedInputStream bis = null;
            FileOutputStream fos = null;

            byte[] data = new byte[2048];
            int nbread = 0;
            try {
                URL url = new URL(downloadUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(false);
                urlConnection.setUseCaches(false);
                urlConnection.setRequestMethod("GET");
                urlConnection.setConnectTimeout(5 * 1000);
                urlConnection.setReadTimeout(5 * 1000);
                bis = new BufferedInputStream(urlConnection.getInputStream());
                totalBytes = urlConnection.getContentLength();
                downloadedBytes = 0;
                LogUtils.i("下载文件的大小" + totalBytes + ",存储位置 " + savePath);
                File saveFile = new File(savePath);
                fos = new FileOutputStream(saveFile);
                // Reads until end of stream; each chunk adds to downloadedBytes and posts a
                // progress update.
                while ((nbread = bis.read(data)) != -1) {
                    fos.write(data, 0, nbread);
                    downloadedBytes += nbread;
                    publishProgress();
                }
                // The result is only set once the whole stream has been copied, so any exception
                // leaves it null and reports failure.
                result = savePath;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("下载任务失败:" + e.toString());
            } finally {
                // Each close is guarded separately so that one failed close does not skip the
                // rest.
                if (fos != null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            notifyDownLoadResult(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            // With an unknown length (-1), or once every byte has arrived, nothing is logged;
            // otherwise the percentage is logged, e.g. 512 of 2048 bytes logs 25.
            if(downloadedBytes < totalBytes){
                LogUtils.d("当前下载:"+(int)(((float)downloadedBytes/totalBytes)*100));
            }

        }

    }

    /**
     * Relative path that the constructor passes to DirectoryUtils.
     */
    public String getDOWNLOAD_DIR() {
        return downloadDir;
    }


}
