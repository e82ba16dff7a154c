/*
 * Sends SDK messages to logcat and, optionally, to a daily file. Two static flags, both off at
 * start, are read on every call. Every overload passes through log, which replaces a null message,
 * filters logcat output by priority, and then appends to the file when logFile is set.
 */
package com.cyrelio.sdk.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SDK日志：debug开关控制logcat输出（警告和错误总是输出），logFile开关控制是否同时写入日志文件
 * （外部存储 Kaer/Reader/Log/yyyyMMdd.log）。带 int 参数的重载把消息截断到该长度。
 */
public class LogUtils {

    private static final String TAG = "ReadSDK";
    private static final String LOG_DIR = "Kaer/Reader/Log";

    private static boolean debug = false;
    private static boolean logFile = false;

    private LogUtils() {
    }

    public static void setDebug(boolean flag) {
        debug = flag;
    }

    public static void setLogFile(boolean flag) {
        logFile = flag;
    }

    public static void d(String msg) {
        log(Log.DEBUG, TAG, msg);
    }

    public static void d(String tag, String msg, int maxLength) {
        log(Log.DEBUG, tag, cut(msg, maxLength));
    }

    public static void i(String msg) {
        log(Log.INFO, TAG, msg);
    }

    public static void i(String msg, int maxLength) {
        log(Log.INFO, TAG, cut(msg, maxLength));
    }

    public static void w(String msg) {
        log(Log.WARN, TAG, msg);
    }

    public static void e(String msg) {
        log(Log.ERROR, TAG, msg);
    }

    public static void e(String msg, int maxLength) {
        log(Log.ERROR, TAG, cut(msg, maxLength));
    }

    public static void e(String msg, Exception e) {
        log(Log.ERROR, TAG, msg + "\n" + Log.getStackTraceString(e));
    }

    /**
     * The message is returned unchanged when it is null, when maxLength is 0 or less, or when it
     * already fits. ("abcdef", 4) gives "abcd".
     */
    private static String cut(String msg, int maxLength) {
        return (msg != null && maxLength > 0 && msg.length() > maxLength) ? msg.substring(0, maxLength) : msg;
    }

    private static void log(int priority, String tag, String msg) {
        if (msg == null) {
            msg = "null";
        }
        // WARN and ERROR always reach logcat, while DEBUG and INFO need debug. The file check
        // below does not depend on debug, so with logFile on, debug lines are still written to the
        // file.
        if (debug || priority >= Log.WARN) {
            Log.println(priority, tag, msg);
        }
        if (logFile) {
            writeFile(priority, tag, msg);
        }
    }

    /**
     * synchronized keeps concurrent calls from interleaving lines in the same file.
     */
    private static synchronized void writeFile(int priority, String tag, String msg) {
        Date now = new Date();
        File dir = new File(Environment.getExternalStorageDirectory(), LOG_DIR);
        // If the directory cannot be created, the entry is dropped without any report.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // One file per calendar day, named yyyyMMdd.log and appended to, so entries from one day
        // collect together.
        File file = new File(dir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
        try (FileWriter writer = new FileWriter(file, true)) {
            // VERBOSE is 2, so DEBUG (3) maps to 'D' and ERROR (6) to 'E'. Only priorities 3 to 6
            // reach this method, so the index stays inside the five letters.
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now) + " "
                    + "VDIWE".charAt(priority - Log.VERBOSE) + "/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // This goes straight to Log.w, because routing it through log would call writeFile
            // again.
            Log.w(TAG, "write log file failed: " + e.getMessage());
        }
    }
}
