/*
 * Hosts the main screen: two bottom tabs swap a home fragment and a personal fragment in one
 * container, while a separate mall button and image open the mall screen without changing the tab.
 * On start-up it asks the presenter for a gray-mode switch, the app version and a pop-up advert.
 * The presenter's callbacks then tint the whole window, offer an update or show the advert. An
 * accepted update is downloaded through a bound download service once write permission is held,
 * and the service's completion callback is posted back to this activity's thread to launch the
 * package installer. A local broadcast re-runs the version check, and a second back press within
 * two seconds finishes the activity.
 */
package com.bratetra.role.user.layout.activity;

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
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.App;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.NViews.MallActivityN;
import com.bratetra.R;
import com.bratetra.Service.DownLoadService;
import com.bratetra.Service.PhoneListenService;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.mstx.utils.VersionUtil;
import com.bratetra.role.Manager.ActivityManager;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.Manager.SystemUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.fragment.IndexFragmentUN;
import com.bratetra.role.user.layout.fragment.MyFragmentUN;
import com.bratetra.role.user.mvp.contract.MainContract;
import com.bratetra.role.user.mvp.presenter.MainPresenter;
import com.bratetra.widget.dialog.AdvertDialog;
import com.bratetra.widget.dialog.AppVersionUpdateDialog;
import com.bratetra.widget.dialog.MyConfirmNDialog;

import java.io.File;
import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.IView, View.OnClickListener {

    /**
     * Request codes passed to requestPermissions; onRequestPermissionsResult switches on them to
     * tell the storage grant, which starts the download, from the call-log grant, which starts the
     * phone listener service.
     */
    private static final int WRITE_PERMISSION_CODE = 1001;
    private static final int READ_CALL_LOG_CODE = 10011;
    /**
     * Only the home and personal tabs are in this array; the mall views are bound apart, so
     * setMenuTab and resetRadioButtonTextColor never touch them.
     */
    @BindViews({R.id.Main_rBtnHome, R.id.Main_rBtnMy})
    RadioButton[] arrayMenuRBtn;

    @BindView(R.id.Main_rBtnMall)
    RadioButton rBtnMall;
    @BindView(R.id.Main_ivMall)
    ImageView ivMall;

    private Context mContext;
    private FragmentManager fragmentManager;
    private LocalBroadcastManager localBroadcastManager;

    private AppVersionUpdateDialog versionUpdateDialog;
    private MyConfirmNDialog defaultSettingDialog;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long mExitTime = 0;
    /**
     * Looper.myLooper() at field initialisation is the looper of the thread building the activity;
     * installApk is posted through this handler so it runs on that thread, whatever thread the
     * download service reports from.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Each tab fragment is created on its first selection and afterwards only hidden or shown, so
     * its state survives tab switches.
     */
    private IndexFragmentUN indexFragment;
    private MyFragmentUN myFragment;

    private MyCheckVersionReceiver myCheckVersionReceiver;
    /**
     * Set from the update response's fileUrl in showAppUpdateDialog and read when the download
     * starts, either at once or after the storage permission is granted.
     */
    private String downLoadURL = "";
    /**
     * The binder and the service both stay null until onServiceConnected runs.
     */
    private DownLoadService.DownLoadBinder downLoadBinder;
    private DownLoadService downLoadService;

    private void requestAppVersion() {
        mPresenter.requestAppVersion();
    }

    private void requestPopAdvertInfo() {
        mPresenter.requestPopAdvertInfo();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.user_activity_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = MainActivity.this;

        //请求灰度模式开关值
        mPresenter.requestModeGraySwitch();
        //注册广播接收者
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        // Must be assigned before the setMenuTab call below, which begins its transaction on it.
        fragmentManager = getSupportFragmentManager();

        // Both tab buttons share onClick, which passes any id other than the two mall views to
        // setMenuTab.
        for (int i = 0; i < arrayMenuRBtn.length; i++) {
            arrayMenuRBtn[i].setOnClickListener(this::onClick);
        }

        //商城按钮
        rBtnMall.setOnClickListener(this::onClick);
        ivMall.setOnClickListener(this::onClick);

        //默认选中首页
        setMenuTab(arrayMenuRBtn[0].getId());

        //绑定下载服务
        bindDownLoadService();
        //检查下版本信息
        requestAppVersion();
        //请求弹窗消息
        requestPopAdvertInfo();

        //注册广播接受者
        registerReceiver();

        //清理图片占用的缓存空间
        try {
            // Glide requires disk cache clearing off the main thread and memory clearing on it,
            // hence the split; any exception from either call is swallowed.
            new Thread(() -> Glide.get(mContext).clearDiskCache()).start();
            Glide.get(mContext).clearMemory();
        } catch (Exception e) {
        }
    }

    /**
     * 设置灰色主题
     *
     * @param saturation 饱和度(0为灰色，1为正常显示彩色)
     */
    private void setGrayTheme(int saturation) {
        // The whole window is drawn through a hardware layer whose paint carries a saturation
        // matrix: 0 turns every pixel of this window gray, 1 leaves colours unchanged. Because the
        // filter sits on the decor view, it covers every view in this window.
        View decorView = getWindow().getDecorView();
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /**
     * The service is stopped as well as unbound because bindDownLoadService also started it with
     * startService, and a started service keeps running after its last client unbinds.
     */
    @Override
    protected void onDestroy() {
        //退出的同时，停止下载服务
        stopService(new Intent(mContext, DownLoadService.class));
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        // Both null checks cover destruction before initWidget has assigned the broadcast manager
        // or registered the receiver.
        if (localBroadcastManager != null && myCheckVersionReceiver != null) {
            localBroadcastManager.unregisterReceiver(myCheckVersionReceiver);
        }

        ActivityManager.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 版本广播接受者
     */
    private void registerReceiver() {
        //注册本地广播接收者
        IntentFilter intentFilter = new IntentFilter();
        // This action must match the one checked in MyCheckVersionReceiver.onReceive; registering
        // through LocalBroadcastManager limits delivery to broadcasts sent within this app
        // process.
        intentFilter.addAction("com.bratetra.RECEIVER_CHECK_VERSION_FINISH");
        myCheckVersionReceiver = new MyCheckVersionReceiver();
        localBroadcastManager.registerReceiver(myCheckVersionReceiver, intentFilter);
    }

    /**
     * 绑定版本下载服务
     */
    private void bindDownLoadService() {
        // startService before bindService lets the service outlive the binding; the binder arrives
        // later through serviceConnection, so downLoadBinder is not yet usable right after this
        // call.
        Intent intentDownLoadService = new Intent(mContext, DownLoadService.class);
        startService(intentDownLoadService);  // 启动服务
        bindService(intentDownLoadService, serviceConnection, BIND_AUTO_CREATE); // 绑定服务
    }

    //开启电话监听服务
    private void startPhoneListenerService() {
        startService(new Intent(mContext, PhoneListenService.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key counts, so holding back does not run exit repeatedly;
        // returning true stops the default handling from finishing the activity at once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Example: a first press at t=10000 with mExitTime 0 gives 10000 > 2000, so the hint shows
        // and mExitTime becomes 10000; a press at 11500 gives 1500 and finishes, while one at
        // 12500 gives 2500 and shows the hint again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(mContext, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Both the mall radio button and the mall image open the mall screen with an empty
        // argument and leave the selected tab unchanged; every other click id is treated as a tab
        // id.
        if (v.getId() == R.id.Main_rBtnMall || v.getId() == R.id.Main_ivMall) {
            MallActivityN.actionStart(mContext, "");
        } else {
            setMenuTab(v.getId());
        }
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void requestAppVersionSuccess(JSONObject jsonObject) {
        if (isNeedUpdate(jsonObject)) {
            showAppUpdateDialog(jsonObject);
        }
    }

    @Override
    public void requestModeGraySwitchSuccess(JSONObject jsonObject) {
        // A value1 of 1 maps to saturation 0, which is gray, and any other converted number maps
        // to saturation 1; a null response or one without value1 leaves the window untouched.
        if (jsonObject != null && jsonObject.containsKey("value1")) {
            int value = DataTypeUtils.stringConvertToInt(jsonObject.getString("value1"));
            //0为灰色，1为正常显示彩色
            setGrayTheme(value == 1 ? 0 : 1);
        }
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> advertList) {
        // Only the first advert of a non-empty list is shown; a null or empty list shows nothing.
        if (advertList != null && advertList.size() > 0) {
            showPopAdvertDialog(advertList.get(0));
        }
    }

    /**
     * 弹窗广告弹窗展示
     */
    private void showPopAdvertDialog(JSONObject json) {
        if (json != null) {
            // fastjson getIntValue yields 0 for a missing key, so a missing closeAble counts as
            // not closable, and a missing or non-positive loadTime falls back to 5: for example,
            // -3 becomes 5 while 8 stays 8.
            boolean closeAble = json.getIntValue("closeAble") == 1;
            int loadTime = json.getIntValue("loadTime") <= 0 ? 5 : json.getIntValue("loadTime");//计时器间隔
            // The image path is appended to a fixed base address; getJsonValue substitutes an
            // empty string for a missing adimgFile, leaving just the base.
            String advertImgFile = "https://images.example/resources/" + getJsonValue(json, "adimgFile");
            String targetUrl = getJsonValue(json, "targetUrl");//跳转链接

            new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(advertImgFile)
                    .setDuration(loadTime)
                    .setOnDialogConfirmListener(value -> {
                        // The advert page opens only when the dialog reports 1 and a target is
                        // present; targetUrl is never null because getJsonValue returns empty text
                        // instead.
                        if (value == 1 && !targetUrl.equals("")) {
                            //跳转到广告页面
                            AdvertJumpActivity.actionStart(mContext, targetUrl);
                        }
                    })
                    .create(closeAble)
                    .show();
        }
    }

    private String getJsonValue(JSONObject json, String key) {
        // Returns the stored string, or an empty string for a null object, an absent key or a null
        // value, so callers can use equals on the result without a null check.
        if (json != null && json.containsKey(key) && json.getString(key) != null) {
            return json.getString(key);
        }

        return "";
    }

    /**
     * 隐藏所有Fragment
     *
     * @param transaction 当前方法所用事务
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        // Fragments are null until their tab is first chosen, so they are skipped rather than
        // passed to hide.
        if (indexFragment != null) {
            transaction.hide(indexFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
    }

    /**
     * 重置RadioButton的文字样式
     *
     * @param BtnId 被选中的BtnId
     */
    private void resetRadioButtonTextColor(int BtnId) {
        // Only the button whose id equals BtnId is checked and given the theme colour; all others
        // are unchecked and given the normal text colour. An id that matches neither button leaves
        // both unchecked.
        for (int i = 0; i < arrayMenuRBtn.length; i++) {
            if (arrayMenuRBtn[i].getId() == BtnId) {
                arrayMenuRBtn[i].setTextColor(getResources().getColor(R.color.theme_color));
                arrayMenuRBtn[i].setChecked(true);
            } else {
                arrayMenuRBtn[i].setChecked(false);
                arrayMenuRBtn[i].setTextColor(getResources().getColor(R.color.color_Text_N));
            }
        }
    }

    /**
     * 设置菜单标签对应的Fragment
     *
     * @param tabID 菜单标签ID
     */
    private void setMenuTab(int tabID) {
        // All fragments are hidden in the same transaction before the chosen one is added or
        // shown, so after the commit at most one tab fragment is visible; an id outside the two
        // cases hides both.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //重置RadioButton的文字样式
        resetRadioButtonTextColor(tabID);
        //隐藏所有Fragment
        hideAllFragment(transaction);
        switch (tabID) {
            case R.id.Main_rBtnHome: {
                if (indexFragment == null) {
                    indexFragment = new IndexFragmentUN();
                    // The first selection creates the fragment and adds it to the shared
                    // container; later selections only show it again.
                    transaction.add(R.id.Main_fLayoutFragment, indexFragment);
                } else {
                    transaction.show(indexFragment);
                }
                break;
            }
            case R.id.Main_rBtnMy: {
                if (myFragment == null) {
                    myFragment = new MyFragmentUN();
                    transaction.add(R.id.Main_fLayoutFragment, myFragment);
                } else {
                    transaction.show(myFragment);
                }
                break;
            }
        }
        // commit schedules the transaction rather than running it immediately.
        transaction.commit();
    }

    /**
     * 申请SD卡写权限
     */
    private void checkUserPermission() {
        // When the permission is already held, the download starts at once with the downLoadURL
        // stored by showAppUpdateDialog; otherwise it waits for onRequestPermissionsResult under
        // WRITE_PERMISSION_CODE.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION_CODE);
        } else {
            Toast.makeText(mContext, "开始文件后台下载", Toast.LENGTH_SHORT).show();
            downLoadBinder.startDownLoad(downLoadURL);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Every attached fragment receives the result first, so requests made by a fragment are
        // answered too; the activity then handles its own codes.
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

        switch (requestCode) {
            case WRITE_PERMISSION_CODE: {
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(mContext, "拒绝权限将无法开启下载服务", Toast.LENGTH_SHORT).show();
                } else {
                    // Permission Granted
                    Toast.makeText(mContext, "开始文件后台下载", Toast.LENGTH_SHORT).show();
                    downLoadBinder.startDownLoad(downLoadURL);
                }
                break;
            }
            case READ_CALL_LOG_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限允许
                    startPhoneListenerService();
                } else {
                    Toast.makeText(mContext, "已拒绝权限申请，部分功能将受限", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * 是否需要更新版本
     *
     * @param json 服务器端版本信息
     * @return 是否需要更新版本
     */
    private boolean isNeedUpdate(JSONObject json) {
        // All five keys must be present, yet only versionName is compared: an update is needed
        // when the server and local names are both non-empty and differ as text, not by order.
        // Example: local 1.2.0 with server 1.2.1 returns true, and server 1.2.0 returns false.
        final String KEY_VERSION_NUMBER = "versionNumber", KEY_VERSION_NAME = "versionName", KEY_VERSION_DESC = "versionDesc",
                KEY_VERSION_FLIE_URL = "fileUrl", KEY_VERSION_Force = "isForceUpdate";

        if (json != null && json.containsKey(KEY_VERSION_NUMBER) && json.containsKey(KEY_VERSION_NAME) && json.containsKey(KEY_VERSION_DESC)
                && json.containsKey(KEY_VERSION_FLIE_URL) && json.containsKey(KEY_VERSION_Force)) {
            String versionName_Local = VersionUtil.getVersionName(getApplicationContext());
            versionName_Local = versionName_Local == null ? "" : versionName_Local;
            String versionName_Service = json.getString(KEY_VERSION_NAME) == null ? "" : json.getString(KEY_VERSION_NAME);
            if (!versionName_Service.equals("") && !versionName_Local.equals("") &&
                    !versionName_Service.equals(versionName_Local)) {
                return true;
            }
        }
        return false;
    }

    //显示版本更新
    private void showAppUpdateDialog(JSONObject json) {
        // The name is shown with a V prefix, so 2.3 becomes V2.3. create receives the negation of
        // isForceUpdate, and downLoadURL is stored here so the download can read it later.
        String keyVersionName = "versionName", keyVersionDesc = "versionDesc", keyVersionForce = "isForceUpdate", keyVersionUrl = "fileUrl";

        String versionName = "V" + json.getString(keyVersionName);
        String versionDesc = json.getString(keyVersionDesc);
        boolean isForce = json.getBoolean(keyVersionForce);
        downLoadURL = json.getString(keyVersionUrl);
        versionUpdateDialog = new AppVersionUpdateDialog.Builder(mContext)
                .setMessage(versionName, versionDesc)
                .setOnDialogConfirmListener(value -> {
                    if (value == 1) {
                        //更新当前应用版本
                        checkUserPermission();
                    }
                })
                .create(!isForce);

        versionUpdateDialog.show();
    }

    /**
     * 服务监听
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        // Nothing is cleared on disconnect, so downLoadBinder keeps the last binder it received.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to DownLoadBinder and kept for checkUserPermission and
            // onRequestPermissionsResult. The completion listener then posts to mHandler, so
            // installApk runs on the activity's thread.
            downLoadBinder = (DownLoadService.DownLoadBinder) service;
            downLoadService = downLoadBinder.getService();
            downLoadService.setOnDownLoadCompleteListener((filePath, fileName) -> {
                mHandler.post(() -> {
                    installApk(filePath, fileName);
                });
            });
        }
    };

    /**
     * 自动安装APK
     *
     * @param filePath  APK所在目录
     * @param file_Name APK文件名
     */
    public void installApk(String filePath, String file_Name) {
        try {
            File file = new File(filePath, file_Name);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data;
            String type = "application/vnd.android.package-archive";
            // From Android 7.0 a file URI cannot be handed to another app, so the APK goes through
            // a FileProvider whose authority, package name plus .provider, must match a declared
            // provider, with a temporary read grant and the type taken from the provider. Below
            // 7.0 a plain file URI with the package-archive type is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 判读版本是否在7.0以上
                data = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.setDataAndType(data, mContext.getContentResolver().getType(data));
            } else {
                data = Uri.fromFile(file);
                intent.setDataAndType(data, type);
            }
            mContext.startActivity(intent);
            // The activity finishes once the installer has been launched; any failure, such as an
            // unmatched provider authority, is only printed.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请通话记录读取权限(若用户拒绝权限则功能受限)
     **/
    private void request_Record_Permission() {
        // Below Android 6.0 permissions are granted at install, so the service starts without
        // asking; otherwise it starts at once if READ_CALL_LOG is held, or after a grant arrives
        // under READ_CALL_LOG_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALL_LOG}, READ_CALL_LOG_CODE);
            } else {
                //权限允许
                startPhoneListenerService();
            }
        } else {
            //启动服务
            startPhoneListenerService();
        }
    }

    public static void goDefaultSetting(Context context) {
        // The package name comes from App.getContext(), and the passed context is used only to
        // start the settings screen for this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", App.getContext().getPackageName(), null));
        context.startActivity(intent);
    }

    /*
     * 引导用户开启后台弹出界面与悬浮窗权限
     */
    private void showDefaultSettingDialog() {
        //检测后台弹出界面权限&&悬浮窗权限
        if (!SystemUtils.isBackgroundStartAllowed(mContext) || !SystemUtils.isSuspendedWindowAllowed(mContext)) {
            // Shown when either the background-start check or the floating-window check fails;
            // confirming with value 1 opens this app's system settings page through
            // goDefaultSetting.
            defaultSettingDialog = new MyConfirmNDialog.Builder(mContext)
                    .setOnDialogConfirmListener(value -> {
                        if (value == 1) {
                            goDefaultSetting(mContext);
                        }
                    })
                    .setTitle("申请用户权限")
                    .setMessage("应用需要您开启 权限管理--后台弹出界面、显示悬浮窗 两个权限！", "去开启")
                    .create(true);
            defaultSettingDialog.show();
        }
    }

    /**
     * A non-static inner receiver, so it can call the enclosing activity's requestAppVersion; it
     * is registered and unregistered only through localBroadcastManager.
     */
    public class MyCheckVersionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string must equal the one added to the filter in registerReceiver.
            if (intent.getAction().equals("com.bratetra.RECEIVER_CHECK_VERSION_FINISH")) {
                //重新检测版本信息
                requestAppVersion();
            }
        }
    }
}
