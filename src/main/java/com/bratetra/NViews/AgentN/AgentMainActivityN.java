/*
 * Hosts the three bottom tabs of the main screen and runs startup work: a grayscale theme switch,
 * an update check and a download service that fetches and installs a new APK. initData fetches the
 * gray flag, starts and binds the download service, checks the version, registers a local receiver
 * that repeats the check on demand, and then shows the home tab. When the server reports a
 * different version name, the dialog stores fileUrl in downLoadURL. Confirming it checks storage
 * permission and hands the URL to the bound service, whose completion callback posts installApk
 * onto mHandler.
 */
package com.bratetra.NViews.AgentN;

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
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindViews;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.NViews.AgentN.FragmentN.DataFragmentN;
import com.bratetra.NViews.AgentN.FragmentN.HomeFragmentN;
import com.bratetra.NViews.AgentN.FragmentN.MyFragmentN;
import com.bratetra.R;
import com.bratetra.Service.DownLoadService;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.VersionUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.ActivityManager;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.widget.dialog.AppVersionUpdateDialog;

import java.io.File;

/**
 * 主界面
 */
public class AgentMainActivityN extends BaseActivity implements View.OnClickListener {

    /**
     * The array order is Home, Data, My, and index 0 is the tab shown at launch.
     */
    @BindViews({R.id.AgentMain_rBtnHome, R.id.AgentMain_rBtnData, R.id.AgentMain_rBtnMy})
    RadioButton[] arrayMenuRBtn;

    private Context mContext;
    private FragmentManager fragmentManager;
    private MyFragmentN myFragmentN;
    private HomeFragmentN homeFragmentN;
    private DataFragmentN dataFragmentN;
    /**
     * Time of the last back press that showed the exit toast; 0 means no press yet.
     */
    private long mExitTime = 0;
    private LocalBroadcastManager localBroadcastManager;
    private MyCheckVersionReceiver myCheckVersionReceiver;
    /**
     * Request code that marks this activity's storage-permission result among those also forwarded
     * to fragments.
     */
    private static final int WRITE_PERMISSION_CODE = 1001;
    private AppVersionUpdateDialog versionUpdateDialog;
    /**
     * Built on the looper of the thread that constructs the activity, which is the main thread, so
     * posting to it moves download callbacks onto the UI thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper());

    private DownLoadService downLoadService;
    private DownLoadService.DownLoadBinder downLoadBinder;
    /**
     * Set from the server's fileUrl in showAppUpdateDialog. Both download paths read it, so it is
     * filled before the user can confirm.
     */
    private String downLoadURL = "";

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AgentMainActivityN.class);
        context.startActivity(intent);
    }

    //请求APP版本信息
    private void requestAppVersion() {
        JSONObject jsonObject = new JSONObject();
        // The request body is empty. The dialog appears only when isNeedUpdate accepts the
        // returned data.
        commonPresenter.requestPost("/app/version/check", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
            }

            @Override
            public void doSuccess(Context mContext, AppData<JSONObject> data) {
                super.doSuccess(mContext, data);
                JSONObject jsonData = data.getData();
                if (isNeedUpdate(jsonData)) {
                    showAppUpdateDialog(jsonData);
                }
            }
        });
    }

    //请求切换灰色主题开关
    private void requestModeGraySwitch() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("codes", "APP_ANDROID_GRAY");
        commonPresenter.requestPost("/app/dictionaries/getDictionaryByCode", jsonObject,
                new BaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context mContext) {
                        super.afterFirstExecute(mContext);
                    }

                    @Override
                    public void doSuccess(Context mContext, AppData<JSONObject> data) {
                        super.doSuccess(mContext, data);
                        if (data.getData() != null && data.getData().containsKey("value1")) {
                            // For example, value1 "1" gives grayState 1 and saturation 0, turning
                            // the screen gray. Any other number gives saturation 1, which keeps
                            // normal colour.
                            int grayState = DataTypeUtils.stringConvertToInt(data.getData().getString("value1"));
                            setGrayTheme(grayState == 1 ? 0 : 1);
                        }
                    }
                });
    }

    //设置灰色主题开关
    private void setGrayTheme(int state) {
        View decorView = getWindow().getDecorView();
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 removes all colour and 1 leaves colours unchanged. The filter covers
        // everything the decor view draws through its hardware layer.
        cm.setSaturation(state);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press counts, so holding the key down cannot run both steps of
        // exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // Two presses within two seconds close the activity. A press at t shows the toast; a press
        // at t+1.5 s finishes; a press at t+2.5 s shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            App.showToast("再按一次退出应用");
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        fragmentManager = getSupportFragmentManager();

        for (int i = 0; i < arrayMenuRBtn.length; i++) {
            arrayMenuRBtn[i].setOnClickListener(this::onClick);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The service is bound before the version check because confirming an update later uses
        // downLoadBinder, which is set only after onServiceConnected runs.
        requestModeGraySwitch();
        bindDownLoadService();
        requestAppVersion();
        registerReceiver();
        setMenuTab(arrayMenuRBtn[0].getId());
    }

    @Override
    protected void onDestroy() {
        // Both stopping and unbinding are needed, because bindDownLoadService both started and
        // bound the service.
        stopService(new Intent(mContext, DownLoadService.class));
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
        if (localBroadcastManager != null && myCheckVersionReceiver != null) {
            localBroadcastManager.unregisterReceiver(myCheckVersionReceiver);
        }
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }

    //注册广播
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bratetra.RECEIVER_CHECK_VERSION_FINISH");
        myCheckVersionReceiver = new MyCheckVersionReceiver();
        localBroadcastManager.registerReceiver(myCheckVersionReceiver, intentFilter);
    }

    //绑定下载APP服务
    private void bindDownLoadService() {
        Intent intent = new Intent(mContext, DownLoadService.class);
        startService(intent);
        // startService keeps the service running on its own, and the bind passes its binder to
        // serviceConnection.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    //服务连接实例
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downLoadBinder = (DownLoadService.DownLoadBinder) service;
            // The listener gets the folder and file name of the finished APK. Posting through
            // mHandler makes installApk run on the main thread.
            downLoadService = downLoadBinder.getService();
            //接口回调，下载完成开启安装界面
            downLoadService.setOnDownLoadCompleteListener((outFilePath, outFileName) ->
                    mHandler.post(() -> installApk(outFilePath, outFileName)));

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    public void onClick(View v) {
        setMenuTab(v.getId());
    }

    //权限请求结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every attached fragment gets the result first, so permission requests made by the tabs
        // still reach them.
        for (Fragment fragment : fragmentManager.getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (requestCode == WRITE_PERMISSION_CODE) {
            // An empty result array, as on a cancelled request, counts as denied.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission Denied
                Toast.makeText(mContext, "拒绝权限将无法开启下载服务", Toast.LENGTH_SHORT).show();
            } else {
                // Permission Granted
                Toast.makeText(mContext, "开始文件后台下载", Toast.LENGTH_SHORT).show();
                downLoadBinder.startDownLoad(downLoadURL);
            }
        }
    }

    //检查用户权限
    private void checkUserPermission() {
        // If permission is missing, the download starts later from onRequestPermissionsResult;
        // otherwise it starts here at once.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {// Request permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION_CODE);
        } else {
            Toast.makeText(mContext, "开始文件后台下载", Toast.LENGTH_SHORT).show();
            downLoadBinder.startDownLoad(downLoadURL);
        }
    }

    //广播接收者：检查APP版本
    public class MyCheckVersionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sending this local broadcast runs a fresh version check while the receiver is
            // registered, from initData until onDestroy.
            if (intent.getAction().equals("com.bratetra.RECEIVER_CHECK_VERSION_FINISH")) {
                requestAppVersion();
            }
        }
    }

    //是否需要更新
    private boolean isNeedUpdate(JSONObject jsonData) {
        // All five keys must be present, though only versionName is compared here, because
        // showAppUpdateDialog reads the others.
        if (jsonData == null
                || !jsonData.containsKey("versionNumber")
                || !jsonData.containsKey("versionName")
                || !jsonData.containsKey("versionDesc")
                || !jsonData.containsKey("fileUrl")
                || !jsonData.containsKey("isForceUpdate")) {
            return false;
        }
        String currentVersionName = VersionUtil.getVersionName(getApplicationContext());
        currentVersionName = currentVersionName == null ? "" : currentVersionName;
        String serverVersionName = jsonData.getString("versionName") == null ? "" : jsonData.getString("versionName");
        // Names are compared for inequality, not order: installed 2.0.1 against server 2.0.0 still
        // returns true. An empty name on either side returns false.
        if (!serverVersionName.equals("") && !currentVersionName.equals("") && !serverVersionName.equals(currentVersionName)) {
            return true;
        } else {
            return false;
        }
    }

    //显示版本更新对话框
    private void showAppUpdateDialog(JSONObject jsonData) {
        String newVersionName = "V" + jsonData.getString("versionName");
        String updateDesc = jsonData.getString("versionDesc");
        // isForceUpdate is passed negated to create, so a forced update builds the dialog with
        // false and an optional one with true.
        boolean isForceUpdate = jsonData.getBoolean("isForceUpdate");
        downLoadURL = jsonData.getString("fileUrl");
        versionUpdateDialog = new AppVersionUpdateDialog.Builder(mContext).setMessage(newVersionName, updateDesc)
                .setOnDialogConfirmListener(operationType -> {
                    if (operationType == 1) {//开始下载更新
                        checkUserPermission();
                    }
                }).create(!isForceUpdate);

        versionUpdateDialog.show();
    }

    public void installApk(String outFilePath, String outFileName) {
        try {
            File apkFile = new File(outFilePath, outFileName);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N a file URI cannot be handed to another app, so the APK goes through a
            // FileProvider with a read grant. Older versions use the plain file URI with the APK
            // MIME type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String packageName = mContext.getApplicationContext().getPackageName();
                // The authority is the package name followed by .provider, and it has to match a
                // declared provider or getUriForFile throws into the catch below.
                String authority = new StringBuilder(packageName).append(".provider").toString();
                Uri apkUri = FileProvider.getUriForFile(mContext, authority, apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, mContext.getContentResolver().getType(apkUri));
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            mContext.startActivity(intent);
            // The activity finishes once the installer starts. Any failure above is only printed,
            // and the activity stays open.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //隐藏所有界面显示
    private void hideAllFragment(FragmentTransaction transaction) {
        // Only fragments already created are hidden; the null checks skip tabs that were never
        // opened.
        if (homeFragmentN != null) {
            transaction.hide(homeFragmentN);
        }
        if (dataFragmentN != null) {
            transaction.hide(dataFragmentN);
        }
        if (myFragmentN != null) {
            transaction.hide(myFragmentN);
        }
    }

    //重新设置RadioButton字体颜色
    private void resetRadioButtonTextColor(int btnMenuId) {
        // The matching button is checked and tinted theme_color; all others are unchecked and
        // tinted color_Text_N.
        for (int i = 0; i < arrayMenuRBtn.length; i++) {
            if (arrayMenuRBtn[i].getId() == btnMenuId) {
                arrayMenuRBtn[i].setTextColor(getResources().getColor(R.color.theme_color));
                arrayMenuRBtn[i].setChecked(true);
            } else {
                arrayMenuRBtn[i].setChecked(false);
                arrayMenuRBtn[i].setTextColor(getResources().getColor(R.color.color_Text_N));
            }
        }
    }

    //设置菜单按钮
    private void setMenuTab(int btnResourceId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //先隐藏已打开的Fragment
        resetRadioButtonTextColor(btnResourceId);
        hideAllFragment(transaction);

        // Each tab's fragment is created and added to the container on its first selection and
        // only shown after that, so its state survives tab switches. An id that matches no case
        // leaves every fragment hidden.
        switch (btnResourceId) {
            case R.id.AgentMain_rBtnHome:
                if (homeFragmentN == null) {
                    homeFragmentN = new HomeFragmentN();
                    transaction.add(R.id.AgentMain_fLayoutFragment, homeFragmentN);
                } else {
                    transaction.show(homeFragmentN);
                }
                break;
            case R.id.AgentMain_rBtnData:
                if (dataFragmentN == null) {
                    dataFragmentN = new DataFragmentN();
                    transaction.add(R.id.AgentMain_fLayoutFragment, dataFragmentN);
                } else {
                    transaction.show(dataFragmentN);
                }
                break;
            case R.id.AgentMain_rBtnMy:
                if (myFragmentN == null) {
                    myFragmentN = new MyFragmentN();
                    transaction.add(R.id.AgentMain_fLayoutFragment, myFragmentN);
                } else {
                    transaction.show(myFragmentN);
                }
                break;
        }
        // Nothing changes on screen until this commit, so the hide and show steps apply together.
        transaction.commit();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_agent_main_n;
    }
}
