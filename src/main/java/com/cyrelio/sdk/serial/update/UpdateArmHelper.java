/*
 * Checks a server-supplied XML descriptor for a newer app version, downloads the update file, and
 * reports outcomes to an Android Handler as Messages whose what is DOWNLOAD_SUCCESS or
 * DOWNLOAD_ERROR. checkUpdate hands a request to HttpHelper, and the response arrives in onData.
 * onData parses the XML into updateInfo and compares its versionCode against either the
 * constructor's version or the installed app's version. When the update is newer and not ignored,
 * it starts DownLoadHelper. onDownLoadResult then records the downloaded version and path in
 * SharedConfig and posts the result, while installAPK is called separately with a downloaded path
 * to launch the system installer.
 */
package com.cyrelio.sdk.serial.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.cyrelio.sdk.utils.LogUtils;
import com.cyrelio.sdk.utils.SharedConfig;
import com.cyrelio.sdk.utils.VersionUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UpdateArmHelper implements HttpHelper.OnHttpHelperListener, DownLoadHelper.OnDownLoadListener {
    public final static int DOWNLOAD_SUCCESS = 0x1001;
    public final static int DOWNLOAD_ERROR = 0x1002;

    public final static int UPDATE_SUCCESS = 0x1003;
    public final static int UPDATE_ERROR = 0x1004;

    /**
     * SharedConfig keys; IGNORE_VERSION is read as an integer version code that automatic checks
     * skip.
     */
    public final String IGNORE_VERSION = "IGNORE_VERSION";//标记已忽略的版本信息
    public final String HAVE_DOWNLOAD_VERSION = "HAVE_DOWNLOAD_VERSION";//是否已下载当前版本更新文件
    public final String HAVE_DOWNLOAD_PATH = "HAVE_DOWNLOAD_PATH";//已下载的当前版本的文件路径
    private Context context;

    private HttpHelper httpHelper;
    private String cachedValue;
    private DownLoadHelper downLoadHelper;
    /**
     * A value of -1 means the installed version is read when comparing; any other value is used as
     * given.
     */
    private float currentVersionCode;
    /**
     * Filled by parseXml in onData and read by the comparison and download callbacks, so those
     * only work after a successful parse.
     */
    private HashMap<String, String> updateInfo;

    private Handler handler;
    /**
     * When true, an update matching IGNORE_VERSION is downloaded anyway.
     */
    private boolean manualCheck;

    /**
     * Messages go to the caller's handler; the other constructors post to a new main-thread
     * handler.
     */
    public UpdateArmHelper(Context context, float ver, Handler handler) {
        this.context = context;
        httpHelper = new HttpHelper(this);
        downLoadHelper = new DownLoadHelper(context, this);
        currentVersionCode = ver;
        this.handler = handler;
    }

    /**
     * -1 makes onData read the installed version through VersionUtils.
     */
    public UpdateArmHelper(Context context) {
        this.context = context;
        httpHelper = new HttpHelper(this);
        downLoadHelper = new DownLoadHelper(context, this);
        currentVersionCode = -1;
        handler = new Handler(Looper.getMainLooper());
    }

    public UpdateArmHelper(Context context, int ver) {
        this.context = context;
        httpHelper = new HttpHelper(this);
        downLoadHelper = new DownLoadHelper(context, this);
        currentVersionCode = ver;
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * manualCheck is stored before the request so that compareVersion sees it when the response
     * arrives.
     */
    public void checkUpdate(boolean manualCheck, String cachedValue) {
        this.manualCheck = manualCheck;
        httpHelper.GetResult(cachedValue);
    }

    //比较软件版本号
    private void checkVersionCode() {
        float localVersion = VersionUtils.getVersionCode(context);
        compareVersion(localVersion);
    }


    //比较软件版本
    private void compareVersion(float localVersion) {
        // Both parses can throw NumberFormatException, for instance when the descriptor lacks
        // VERSIONCODE. Because this runs inside onData's try block, that is posted as
        // DOWNLOAD_ERROR with the XML parsing message.
        int ignoreVersion = Integer.parseInt(SharedConfig.getInstance(context).readString(IGNORE_VERSION, "0"));
        int currentVersion = Integer.parseInt(updateInfo.get("versionCode"));
        // Remote 12 against local 11.0 proceeds; if IGNORE_VERSION holds "12" and the check is
        // automatic, the ignored message is posted instead. Remote 11 against 11.0 posts the
        // no-update message.
        if (currentVersion > localVersion) {
            if (currentVersion == ignoreVersion && !manualCheck) {
                handler.obtainMessage(DOWNLOAD_ERROR, "已忽略当前更新版本").sendToTarget();
                LogUtils.e("已忽略当前更新版本");
            } else {
                startDownload();
            }
        } else {
            LogUtils.e("应用当前没有更新版本");
            handler.obtainMessage(DOWNLOAD_ERROR, "应用当前没有更新版本").sendToTarget();
        }
    }

    //   启动下载
    private void startDownload() {
        LogUtils.i("xmlHashMap.get(\"versionCode\")" + updateInfo.get("versionCode").toString());
        LogUtils.i("SharedConfig.readString(HAVE_DOWNLOAD_VERSION " + SharedConfig.getInstance(context).readString(HAVE_DOWNLOAD_VERSION, "-1"));
        // versionName becomes the saved file name, so DownLoadHelper rejects it if it would
        // resolve outside its download directory.
        downLoadHelper.download(updateInfo.get("apkDownLoadUrl"), updateInfo.get("versionName"));

    }

    //安装APK
    public void installAPK(String path) {
        // A missing file returns silently, with no message posted.
        File file = new File(path);
        if (!file.exists())
            return;
        Intent installApkIntent = new Intent(Intent.ACTION_VIEW);
        installApkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installApkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installApkIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), "application/vnd.android.package-archive");
        } else {
            installApkIntent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        }
        context.startActivity(installApkIntent);
    }


    //http请求回调
    @Override
    public void onData(String data) {
        // Any exception from parsing or comparing is caught below and posted as DOWNLOAD_ERROR.
        if (!TextUtils.isEmpty(data)) {  //在这里可以先确认一下data是否是xml格式,否则非xml格式的数据也会解析
            LogUtils.d("获取到更新数据");
            ByteArrayInputStream tInputStringStream = null;
            try {
                tInputStringStream = new ByteArrayInputStream(data.getBytes());
                updateInfo = parseXml(tInputStringStream);
                if (currentVersionCode == -1) {
                    checkVersionCode();
                } else {
                    compareVersion(currentVersionCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("XML数据解析错误!" + e.toString());
                handler.obtainMessage(DOWNLOAD_ERROR, "XML数据解析错误").sendToTarget();
            } finally {
                if (tInputStringStream != null) {
                    try {
                        tInputStringStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            handler.obtainMessage(DOWNLOAD_ERROR, "没获取到配置文件").sendToTarget();
            LogUtils.e("没获取到更新数据");
        }
    }

    //下载完成回调
    @Override
    public void onDownLoadResult(String path) {
        // Runs on the main thread after the download task, or synchronously from download when the
        // file name is rejected.
        Message message = null;
        if (path != null) {
            LogUtils.i("升级文件下载结束 " + path);
            // On success the version code is stored, along with the path keyed by the version
            // name. On failure the stored version is reset to "0" and the path entry is removed.
            SharedConfig.getInstance(context).writeData(HAVE_DOWNLOAD_VERSION, updateInfo.get("versionCode").toString());
            SharedConfig.getInstance(context).writeData(updateInfo.get("versionName").toString(), path);
            message = handler.obtainMessage(DOWNLOAD_SUCCESS, path);
        } else {
            SharedConfig.getInstance(context).writeData(HAVE_DOWNLOAD_VERSION, "0");
            SharedConfig.getInstance(context).deleteItem(updateInfo.get("versionName").toString());
            message = handler.obtainMessage(DOWNLOAD_ERROR, "升级文件下载失败");
        }
        message.sendToTarget();
    }

    /**
     * Maps recognized tags, matched case-insensitively, to fixed keys; e.g. <VersionCode> 12
     * </VersionCode> gives versionCode="12" after trimming. Unknown tags are skipped, and a
     * repeated tag overwrites the earlier value.
     */
    public HashMap<String, String> parseXml(ByteArrayInputStream inStream) throws XmlPullParserException, IOException {
        HashMap<String, String> xmlHashMap = null;
        String key = null, value = null;
        XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = pullFactory.newPullParser();
        parser.setInput(inStream, "UTF-8");
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // The parser reports START_DOCUMENT first, so the map exists before any tag is
                    // handled.
                    xmlHashMap = new HashMap<String, String>();
                    break;

                case XmlPullParser.START_TAG:
                    String startTag = parser.getName();
                    if (startTag.equalsIgnoreCase("APKLEAGTH")) {
                        key = "apkLeagth";
                        value = parser.nextText().trim();
                        xmlHashMap.put(key, value);
                    } else if (startTag.equalsIgnoreCase("FILENAME")) {
                        key = "fileName";
                        value = parser.nextText().trim();
                        xmlHashMap.put(key, value);
                    } else if (startTag.equalsIgnoreCase("APKURL")) {
                        key = "apkDownLoadUrl";
                        value = parser.nextText().trim();
                        xmlHashMap.put(key, value);
                    } else if (startTag.equalsIgnoreCase("VERSIONCODE")) {
                        key = "versionCode";
                        value = parser.nextText().trim();
                        xmlHashMap.put(key, value);
                    } else if (startTag.equalsIgnoreCase("VERSIONNAME")) {
                        key = "versionName";
                        value = parser.nextText().trim();
                        xmlHashMap.put(key, value);
                    } else if (startTag.equalsIgnoreCase("UPGRADEREASON")) {
                        key = "upgradeReason";
                        value = parser.nextText().trim();
                        xmlHashMap.put(key, value);
                    } else if (startTag.equalsIgnoreCase("CHECKSUM")) {
                        key = "checkSum";
                        value = parser.nextText().trim();
                        xmlHashMap.put(key, value);
                    }

                    break;
                case XmlPullParser.END_TAG:

                    break;
                default:
                    break;
            }
            // After nextText the parser sits on the element's END_TAG, so next moves past it.
            eventType = parser.next();
        }
        return xmlHashMap;
    }

}
