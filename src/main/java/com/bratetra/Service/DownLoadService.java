package com.bratetra.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import com.bratetra.App;
import com.bratetra.role.Manager.DownloadUtil;

import java.io.File;

/**
 * Downloads the app's update package in the background; the bound screen installs it when the
 * completion listener is called (on a worker thread).
 */
public class DownLoadService extends Service {

    private final DownLoadBinder downLoadBinder = new DownLoadBinder();
    private OnDownLoadCompleteListener onDownLoadCompleteListener;

    @Override
    public IBinder onBind(Intent intent) {
        return downLoadBinder;
    }

    public void setOnDownLoadCompleteListener(OnDownLoadCompleteListener onDownLoadCompleteListener) {
        this.onDownLoadCompleteListener = onDownLoadCompleteListener;
    }

    public class DownLoadBinder extends Binder {

        public DownLoadService getService() {
            return DownLoadService.this;
        }

        /**
         * Saves the file under the app's download folder, named by the url's last segment.
         */
        public void startDownLoad(String url) {
            File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = getFilesDir();
            }
            DownloadUtil.get().download(url, dir.getAbsolutePath(), new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    if (onDownLoadCompleteListener != null) {
                        onDownLoadCompleteListener.onDownLoadComplete(file.getParent(), file.getName());
                    }
                }

                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadFailed() {
                    App.showToast("下载失败");
                }
            });
        }
    }

    public interface OnDownLoadCompleteListener {

        /**
         * @param dir      folder of the downloaded file
         * @param fileName its name
         */
        void onDownLoadComplete(String dir, String fileName);
    }
}
