/*
 * Hosts the main screen: it wires the bottom navigation to the navigation host, then asks the
 * server for a gray-mode switch, an app version check and a pop-up advert, each handled in its own
 * network callback. A started and bound download service is shared through downLoadBinder. When
 * the user accepts an update, the file URL kept in downLoadURL goes to that binder once write
 * permission is held. The service's completion listener posts the install back through mHandler. A
 * local broadcast re-runs the version check, and onDestroy stops and unbinds the service and
 * unregisters that receiver.
 */
package com.bratetra;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bratetra.listener.OnDialogConfirmListener;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.Service.DownLoadService;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.activity.user.ChannelModifyActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.mstx.utils.VersionUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.ActivityManager;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.widget.dialog.AdvertDialog;
import com.bratetra.widget.dialog.AppVersionUpdateDialog;

import java.io.File;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Request code that ties the storage permission request in checkUserPermission to its result
     * in onRequestPermissionsResult.
     */
    private static final int WRITE_PERMISSION_CODE = 1001;
    @BindView(R.id.nav_view)
    BottomNavigationView navView;
    /**
     * Time of the last back press that showed the exit hint; 0 means none yet, so the first press
     * always shows the hint.
     */
    private long mExitTime = 0;
    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;
    private MyCheckVersionReceiver myCheckVersionReceiver;
    /**
     * Set only in onServiceConnected, so it stays null until the service has bound.
     */
    private DownLoadService.DownLoadBinder downLoadBinder;
    private DownLoadService downLoadService;
    /**
     * Built with the looper of the thread that creates the activity, which for an activity is the
     * main thread, so posted installs run there.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Update file URL set by showAppUpdateDialog and read when a download starts; empty until an
     * update dialog has been shown.
     */
    private String downLoadURL = "";
    private AppVersionUpdateDialog versionUpdateDialog;

    /**
     * Posts an empty body to the version check endpoint and opens the update dialog only when
     * isNeedUpdate accepts the returned data. Called from initWidget and again each time the
     * check-finished broadcast arrives.
     */
    private void requestAppVersion() {
        JSONObject params = new JSONObject();
        commonPresenter.requestPost("/app/version/check", params, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context baseActivity) {
                super.afterFirstExecute(baseActivity);
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> response) {
                super.doSuccess(context, response);
                JSONObject data = response.getData();
                if (isNeedUpdate(data)) {
                    showAppUpdateDialog(data);
                }
            }
        });
    }

    /**
     * Reads the dictionary entry for the Android gray switch. A value1 of 1 turns the window gray
     * (saturation 0), and any other parsed value restores full color (saturation 1). When the data
     * is null or has no value1 key, the window is left as it is.
     */
    private void requestModeGraySwitch() {
        JSONObject params = new JSONObject();
        params.put("codes", "APP_ANDROID_GRAY");
        //请求数据
        commonPresenter.requestPost("/app/dictionaries/getDictionaryByCode", params, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context baseActivity) {
                super.afterFirstExecute(baseActivity);
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> response) {
                super.doSuccess(context, response);
                if (response.getData() != null && response.getData().containsKey("value1")) {
                    //1 开启灰度模式，其他值关闭
                    int value1 = DataTypeUtils.stringConvertToInt(response.getData().getString("value1"));
                    setGrayTheme(value1 == 1 ? 0 : 1);
                }
            }
        });
    }

    /**
     * 设置屏幕灰度值
     * @param saturation 饱和度 1.0为原有值
     */
    private void setGrayTheme(int saturation) {
        // Setting the filter as the paint of a hardware layer on the decor view makes it apply to
        // everything drawn in the window, not to a single widget.
        View decorView = getWindow().getDecorView();
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /**
     * Asks for adverts at the home location code on the phone platform and shows only the first
     * entry of a non-empty list.
     */
    private void requestPopAdvertInfo() {
        JSONObject params = new JSONObject();
        //广告的编号
        params.put("locationCode", "THIRD_AGENT_HOME_ADVERT");
        //展示平台：手机端为2
        params.put("showPlatform", 2);
        commonPresenter.requestPost("/app/adv/list", params, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context baseActivity) {
                super.afterFirstExecute(baseActivity);
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> response) {
                super.doSuccess(context, response);
                if (response.getData() != null && response.getData().size() > 0) {
                    JSONObject data = response.getData().get(0);
                    showPopAdvertDialog(data);
                }
            }
        });
    }

    private AdvertDialog advertDialog;
    /**
     * A null advert does nothing. closeAble is true only when the field equals 1. A missing or
     * non-positive loadTime falls back to 5, so for example loadTime 0 gives a duration of 5 while
     * 8 stays 8.
     */
    private void showPopAdvertDialog(JSONObject advertData) {
        if (advertData != null) {
            //是否可以手动关闭 1 可以
            boolean closeAble = advertData.getIntValue("closeAble") == 1;
            //广告展示时长，默认5
            int loadTime = advertData.getIntValue("loadTime");
            if (advertData.getIntValue("loadTime") <= 0) {
                loadTime = 5;
            } else {
                loadTime = advertData.getIntValue("loadTime");
            }
            //图片广告的图片地址
            String advertPictureURL = "https://images.example/" + "resources/" + getJsonValue(advertData, "adimgFile");
            String targetURL = getJsonValue(advertData, "targetUrl");
            advertDialog = new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(advertPictureURL)
                    .setDuration(loadTime)
                    .setOnDialogConfirmListener(new OnDialogConfirmListener() {
                        @Override
                        public void dialogConfirm(int buttonIndex) {
                            //buttonIndex 为1 代表点击了广告
                            if (1 == buttonIndex && !targetURL.equals("")) {
                                AdvertJumpActivity.actionStart(mContext, targetURL);
                            }
                        }
                    })
                    .create(closeAble);
            advertDialog.show();
        }
    }

    /**
     * Returns the string for key, or an empty string when the object is null, the key is absent or
     * its value is null, so callers can compare without null checks.
     */
    private String getJsonValue(JSONObject object, String key) {
        if (object != null && object.containsKey(key) && object.getString(key) != null) {
            return object.getString(key);
        }
        return "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled (repeat count 0), so holding the key
        // does not count as a second press; other keys fall through to the default handling.
        if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two-press exit: a press more than 2000 ms after the recorded time shows the hint and records
     * the new time, while a press within 2000 ms finishes and ends the process. For example,
     * presses at 10000 and 11500 ms show the hint, then exit 1500 ms later.
     */
    private void exit() {
        if ((System.currentTimeMillis() - mExitTime) > 2000){
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //登录信息中带有实名认证状态时，跳转到渠道修改页
        String loginInfo = (String) sharePreferenceHelper.readData("loginInfo", "");
        if (!StringUtil.isEmpty(loginInfo)) {
            JSONObject loginObj = JSONObject.parseObject(loginInfo);
            if (loginObj.containsKey("realInfoStatus")) {
                ChannelModifyActivity.show(this);
                finish();
                // Clearing the connection here makes onDestroy skip unbindService, since the
                // service was never bound on this path.
                serviceConnection = null;
                return;
            }
        }
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navView, navController);
        requestModeGraySwitch();
        // Binding here, before the version check, starts the connection early; downLoadBinder is
        // only filled in later, asynchronously, in onServiceConnected.
        bindDownLoadService();
        //请求App更新版本数据
        requestAppVersion();
        //请求首页弹窗广告通知
        requestPopAdvertInfo();
        //注册版本检测完毕广播接受者
        registerReceiver();
    }

    @Override
    protected void onDestroy() {
        // The service is stopped as well as unbound, because a started service keeps running after
        // its last client unbinds.
        stopService(new Intent(mContext, DownLoadService.class));
        // serviceConnection is null only when initWidget redirected away without binding.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        // The receiver exists only if initWidget ran to the end, so both are checked before
        // unregistering.
        if (localBroadcastManager != null && myCheckVersionReceiver != null) {
            localBroadcastManager.unregisterReceiver(myCheckVersionReceiver);
        }
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Registers through the local broadcast manager, so only broadcasts sent within this app's
     * process through it reach the receiver.
     */
    private void registerReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bratetra.RECEIVER_CHECK_VERSION_FINISH");
        myCheckVersionReceiver = new MyCheckVersionReceiver();
        localBroadcastManager.registerReceiver(myCheckVersionReceiver,intentFilter);
    }

    /**
     * An inner class, so it can call requestAppVersion on this activity; it re-runs the version
     * check whenever the check-finished action arrives.
     */
    public class MyCheckVersionReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.bratetra.RECEIVER_CHECK_VERSION_FINISH")) {
                requestAppVersion();
            }
        }
    }

    /**
     * The service is started as well as bound, so its life is not tied only to this binding;
     * BIND_AUTO_CREATE creates it if needed.
     */
    private void bindDownLoadService(){
        Intent intent = new Intent(mContext, DownLoadService.class);
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * On connect, it keeps the binder and service and registers a completion listener. The install
     * is posted through mHandler so it runs on the main thread, whatever thread the service
     * reports from.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            downLoadBinder = (DownLoadService.DownLoadBinder) iBinder;
            downLoadService = downLoadBinder.getService();
            downLoadService.setOnDownLoadCompleteListener(new DownLoadService.OnDownLoadCompleteListener() {
                @Override
                public void onDownLoadComplete(final String downLoadUrl, final String fileName) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //安装APP
                            installApk(downLoadUrl, fileName);
                        }
                    });
                }
            });
        }

        // Nothing is cleared on disconnect, so downLoadBinder keeps its last value.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to every non-null attached fragment first, so permission requests
        // made by fragments still reach them; a null list returns before the activity's own
        // handling.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if(fragments == null)
            return;
        for(Fragment fragment : fragments){
            if(fragment != null)
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        switch (requestCode) {
            case WRITE_PERMISSION_CODE:
                // An empty result array counts as a denial. On a grant, the download starts with
                // the URL stored by showAppUpdateDialog.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "拒绝权限将无法开启下载服务", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "开始文件后台下载", Toast.LENGTH_SHORT).show();
                    downLoadBinder.startDownLoad(downLoadURL);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the download at once when write storage permission is already held; otherwise it asks
     * for it, and the download then starts from onRequestPermissionsResult.
     */
    private void checkUserPermission(){
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION_CODE);
        } else {
            Toast.makeText(mContext, "开始文件后台下载", Toast.LENGTH_SHORT).show();
            downLoadBinder.startDownLoad(downLoadURL);
        }
    }

    /**
     * Accepts the data only when all five keys are present, then reports an update when both
     * version names are non-empty and differ as strings. For example, remote 1.2.0 against local
     * 1.1.0 returns true, and an empty name on either side returns false.
     */
    private boolean isNeedUpdate(JSONObject data) {
        if (data == null ||
                !data.containsKey("versionNumber") ||
                !data.containsKey("versionName") ||
                !data.containsKey("versionDesc") ||
                !data.containsKey("fileUrl") ||
                !data.containsKey("isForceUpdate")) {
            return false;
        }
        String currentVersionName = VersionUtil.getVersionName(this.getApplicationContext());
        // A null local name becomes empty, which makes the method return false.
        currentVersionName = currentVersionName != null ? currentVersionName : "";
        String remoteVersionName = data.getString("versionName") != null ? data.getString("versionName") : "";
        if (!remoteVersionName.equals("") &&
                !currentVersionName.equals("")&&
                !remoteVersionName.equals(currentVersionName)) {
            return true;
        }
        return false;
    }

    /**
     * Stores fileUrl in downLoadURL for the later download. When isForceUpdate is true, the dialog
     * is created with false; a confirm with button index 1 goes on to checkUserPermission.
     */
    private void showAppUpdateDialog(JSONObject data){
        String versionName = "V" + data.getString("versionName");
        String updateContext = data.getString("versionDesc");
        boolean isMustUpdate = data.getBoolean("isForceUpdate");
        downLoadURL = data.getString("fileUrl");

        versionUpdateDialog = new AppVersionUpdateDialog.Builder(mContext)
                .setMessage(versionName, updateContext)
                .setOnDialogConfirmListener(new OnDialogConfirmListener() {
                    @Override
                    public void dialogConfirm(int buttonIndex) {
                        if (buttonIndex == 1) {
                            checkUserPermission();
                        }
                    }
                })
                .create(!isMustUpdate);
        versionUpdateDialog.show();
    }

    /**
     * Opens the file at downLoadUrl/fileName with the system installer, then finishes this
     * activity; any exception is printed and the activity stays open.
     */
    public void installApk(String downLoadUrl, String fileName) {
        try {
            File apkFile = new File(downLoadUrl,  fileName);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N a plain file URI cannot be shared with another app. So a content URI
            // from the FileProvider registered under the package name plus .provider is used, with
            // read access granted to the receiving app. Older versions pass a file URI with the
            // package archive MIME type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", apkFile);
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, mContext.getContentResolver().getType(apkUri));
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            mContext.startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Launches this activity from any context, with no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

}
