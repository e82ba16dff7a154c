package com.bratetra;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.mstx.utils.StringUtil;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * The application: global context, toast helper and the agent login flag.
 */
public class App extends Application {

    private static App instance;

    /**
     * True while an agent login is stored; set by the login screens and cleared on logout or an
     * expired session.
     */
    public static boolean isLogin = false;

    private static Handler mainHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        // DBFlow: the app's database (mstx.db) and its tables
        FlowManager.init(this);
        // The login screens store the agent's login reply under "loginInfo" in "cacheFile".
        String loginInfo = (String) new SharePreferenceHelper(this, "cacheFile").readData("loginInfo", "");
        isLogin = !StringUtil.isEmpty(loginInfo);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * May be called from any thread: the toast is shown on the main thread.
     */
    public static void showToast(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(int resId) {
        showToast(instance.getString(resId));
    }
}
