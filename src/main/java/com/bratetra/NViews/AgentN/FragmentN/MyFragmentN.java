/*
 * Runs the agent's personal page. One click handler sends the nine bound views to a notice toast,
 * settings, login, role switching, user info, the eLicensePlate image download, the service
 * dialer, app sharing and logout. The name text and the logout row show the login state copied
 * from App.isLogin, first on data load and again whenever a local login-finish broadcast posts
 * message 1001 to mHandler. The eLicensePlate download works through shared fields:
 * requestELicensePlateURL fills eLicensePlateURL and promiseFileSavePath and starts an Aria
 * download, and the download proxy then calls onPre and taskComplete, which act only when the task
 * key equals eLicensePlateURL. Registrations made in initWidget and initData are undone in
 * onDestroy.
 */
package com.bratetra.NViews.AgentN.FragmentN;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.bratetra.App;
import com.bratetra.Manager.MediaScanner;
import com.bratetra.R;
import com.bratetra.common.utils.ThirdPlatform;
import com.bratetra.layout.activity.system.LoginActivityAN;
import com.bratetra.layout.activity.system.SettingActivity;
import com.bratetra.layout.activity.user.UserInfoActivity;
import com.bratetra.layout.base.BaseFragment;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.user.layout.activity.MainActivity;
import com.bratetra.role.user.layout.activity.PhotoViewActivity;
import com.bratetra.widget.dialog.MessageDialog;
import com.bratetra.widget.dialog.MyConfirmDialog;

import java.io.File;
import java.util.Date;

import okhttp3.ResponseBody;

/**
 * Implements OnClickListener itself so initWidget can pass this to each view and onClick can
 * branch on the view id.
 */
public class MyFragmentN extends BaseFragment implements View.OnClickListener{

    /** view **/
    @BindView(R.id.Fragment_My_AN_ivNotice)
    ImageView ivNotice;
    @BindView(R.id.Fragment_My_AN_ivSetting)
    ImageView ivSetting;
    @BindView(R.id.Fragment_My_AN_tvName)
    TextView tvName;
    @BindView(R.id.Fragment_My_AN_lLayoutRoleSwitch)
    LinearLayout lLayoutRoleSwitch;
    @BindView(R.id.Fragment_My_AN_lLayoutMyInfo)
    LinearLayout lLayoutMyInfo;
    @BindView(R.id.Fragment_My_AN_lLayoutELicensePlate)
    LinearLayout lLayoutELicensePlate;
    @BindView(R.id.Fragment_My_AN_lLayoutServiceHotLine)
    LinearLayout lLayoutServiceHotLine;
    @BindView(R.id.Fragment_My_AN_lLayoutShareApp)
    LinearLayout lLayoutShareApp;
    @BindView(R.id.Fragment_My_AN_lLayoutLogout)
    LinearLayout lLayoutLogout;

    /** others **/
    private ThirdPlatform thirdPlatform;

    /** data **/
    private Context mContext;
    /**
     * Both dialog fields are rebuilt on every show call, so each holds only the most recently
     * shown dialog.
     */
    private MyConfirmDialog roleSwitchDialog;
    private MyConfirmDialog logoutDialog;
    /**
     * Copied from App.isLogin in initWidget and again on each view refresh. The name, info and
     * certificate clicks test this copy.
     */
    private boolean isLogin = false;
    /**
     * Kept so onDestroy unregisters the same instance; it stays null if initData never ran, which
     * onDestroy checks.
     */
    private MyLoginFinishReceiver actionFinishReceiver;
    /**
     * Full path of the downloaded image. It is set just before the download starts and read by
     * taskComplete for the message and the photo viewer, so a newer request replaces it.
     */
    String promiseFileSavePath = "";
    /**
     * Holds the complete download URL after a successful request; the Aria task key is compared
     * with it to tell this page's download from any other.
     */
    private String eLicensePlateURL = "";
    
    /** 广播 **/
    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected int getContextLayoutId() {
        return R.layout.fragment_my_agent_n;
    }

    /**
     * The views must already be bound here, since listeners are set on them. registerReceiver
     * relies on the localBroadcastManager obtained here, and the Aria registration lets the
     * download proxy deliver callbacks to this fragment until onDestroy unregisters it.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mContext = getActivity();
        isLogin = App.isLogin;
        /*初始化Aria*/
        Aria.download(this).register();
        /*获取广播*/
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        
        ivNotice.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        tvName.setOnClickListener(this);
        lLayoutRoleSwitch.setOnClickListener(this);
        lLayoutMyInfo.setOnClickListener(this);
        lLayoutELicensePlate.setOnClickListener(this);
        lLayoutServiceHotLine.setOnClickListener(this);
        lLayoutShareApp.setOnClickListener(this);
        lLayoutLogout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Refreshing before registering takes the first state straight from App.isLogin; later
        // changes arrive through the receiver.
        refreshViewsData();
        registerReceiver();
    }

    /*注册广播*/
    private void registerReceiver() {
        /*接收到的广播Action*/
        IntentFilter intentFilter = new IntentFilter();
        // Only this action reaches the receiver, and onReceive checks the same string.
        intentFilter.addAction("com.bratetra.RECEIVER_LOGIN_FINISH");
        actionFinishReceiver = new MyLoginFinishReceiver();
        localBroadcastManager.registerReceiver(actionFinishReceiver, intentFilter);
    }

    /*广播实现类*/
    public class MyLoginFinishReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver only posts message 1001 and leaves the view update to mHandler.
            if (intent.getAction().equals("com.bratetra.RECEIVER_LOGIN_FINISH")){
                // 登录状态发生改变，重新加载部分UI
                MyFragmentN.this.mHandler.sendEmptyMessage(1001);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Fragment_My_AN_ivNotice:
                /*app提醒*/
                App.showToast("升级中，敬请期待~");
                break;
            case R.id.Fragment_My_AN_ivSetting:
                /*设置*/
                SettingActivity.actionStart(mContext);
                break;
            case R.id.Fragment_My_AN_tvName:
                // When logged out, tapping the name opens login and finishes the host activity;
                // when logged in, the tap does nothing.
                if (!isLogin) {
                    LoginActivityAN.actionStart(getActivity());
                    getActivity().finish();
                }
                break;
            case R.id.Fragment_My_AN_lLayoutRoleSwitch:
                /*角色切换*/
                showRoleSwitchDialog();
                break;
            case R.id.Fragment_My_AN_lLayoutMyInfo:
                /*用户信息查看*/
                if (!isLogin){
                    App.showToast("登录已失效，请前去登录");
                    return;
                }
                UserInfoActivity.show(getActivity());
                break;
            case R.id.Fragment_My_AN_lLayoutELicensePlate:
                /*电子授权证书*/
                if (!isLogin){
                    App.showToast("登录已失效，请前去登录");
                    return;
                }
                requestELicensePlateURL();
                break;
            case R.id.Fragment_My_AN_lLayoutServiceHotLine:
                /*服务热线*/
                callPhone("5550100");
                break;
            case R.id.Fragment_My_AN_lLayoutShareApp:
                /*分享app*/
                shareApp();
                break;
            case R.id.Fragment_My_AN_lLayoutLogout:
                /*退出登录*/
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    /*更新UI至最新的版本*/
    private void refreshViewsData() {
        // App.isLogin is copied first so the click checks use the same state that the views below
        // show.
        isLogin = App.isLogin;
        // Logged in, the name saved under loginUserName is shown and the logout row appears;
        // logged out, a login prompt replaces the name and the logout row is removed from the
        // layout with GONE.
        if (App.isLogin) {
            String name = (String)sharePreferenceHelper.readData("loginUserName", "");
            tvName.setText(name);
            //登录时展示注销按钮
            lLayoutLogout.setVisibility(View.VISIBLE);
        } else {
            tvName.setText("请登录");
            //未登录时隐藏注销按钮
            lLayoutLogout.setVisibility(View.GONE);
        }

    }

    /*显示角色切换弹框*/
    private void showRoleSwitchDialog() {
        roleSwitchDialog = new MyConfirmDialog.Builder(mContext).setMessage("确定切换到民生用户版本吗？",
                "取消", "确定切换").setOnDialogConfirmListener(i -> {
                    // Only i equal to 1 switches: the stored role becomes the LoginRole.MS_USER_2
                    // key, MainActivity starts and this activity finishes; any other value does
                    // nothing here.
                    if (i == 1){
                        sharePreferenceHelper.writeData("role", LoginRole.MS_USER_2.getKey());
                        ActivityUtils.startActivity(MainActivity.class);
                        getActivity().finish();
                    }
        }).create(true);
        roleSwitchDialog.show();
    }

    /*分享app*/
    private void shareApp() {
        // Created on the first share and reused after that.
        if (thirdPlatform == null) {
            thirdPlatform = new ThirdPlatform(getActivity(), getContext());
        }
        thirdPlatform.showChoiceView("https://www.company.example/choiceNumber/barImage",
                "https://www.company.example/fileupload?path=crmAppLogo",
                getResources().getString(R.string.label_company_desc));
    }

    /*显示退出登录框*/
    private void showLogoutDialog() {
        logoutDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage("您确定要退出当前账号吗？", "取消", "确定退出")
                .setOnDialogConfirmListener(i -> {
                    if (i == 1){
                        accountLogout();
                    }
                }).create(true);
        logoutDialog.show();
    }

    /*请求电子授权证书*/
    private void requestELicensePlateURL() {
        // The progress dialog shown here is dismissed in afterFirstExecute.
        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        JSONObject jsonObject = new JSONObject();
        commonPresenter.requestPost("/app/channeleauth/downloadEauth", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                MyFragmentN.this.loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<JSONObject> data) {
                super.doSuccess(mContext, data);
                JSONObject objData = data.getData();
                // A missing data object or a missing imagePath key yields an empty URL, which
                // takes the toast branch instead of downloading.
                eLicensePlateURL = objData != null && objData.containsKey("imagePath") ? objData.getString("imagePath") : "";
                if(!eLicensePlateURL.equals("")){
                    // The Camera folder under public DCIM is created first so the download has a
                    // directory to write into.
                    fileDirectoryInit(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+"/Camera");
                    // The file name ends with the current time in yyyyMMddHHmmss format plus .jpg,
                    // so downloads started in different seconds get distinct files.
                    promiseFileSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+"/Camera/电子授权证书"+ DateUtil.parseDate2Forat(new Date(), "yyyyMMddHHmmss")+".jpg";
                    // The server path is prefixed only after the empty check, and onPre and
                    // taskComplete compare this prefixed value with the task key.
                    eLicensePlateURL = "https://images.company.example/resources/"+eLicensePlateURL;
                    downFile(eLicensePlateURL, promiseFileSavePath);
                }else {
                    App.showToast("下载链接不正确");
                }
            }

        });
    }

    /**
     * 初始化文件路径
     * @param fileDir
     */
    private void fileDirectoryInit(String fileDir) {
        File dir = new File(fileDir);
        // mkdirs also creates any missing parent folders, and an existing folder is left alone.
        if(!dir.exists()){
            dir.mkdirs();
        }
    }

    /**
     * 下载过程中回调
     */
    protected void running(DownloadTask task) {}

    /**
     * 开始下载
     */
    protected void onPre(DownloadTask task) {
        // Downloads whose key differs from the current eLicensePlateURL are ignored here and in
        // taskComplete.
        if (task.getKey().equals(eLicensePlateURL)) {
            loadProgressDialog.setMessage("文件下载中...");
            loadProgressDialog.show();
        }
    }

    /**
     * 下载完成
     */
    void taskComplete(final DownloadTask task) {
        //在这里处理任务完成的状态
        if (task.getKey().equals(eLicensePlateURL)) {
            // The whole Camera folder is scanned so the new image shows up in the gallery.
            String cameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+"/Camera";
            refreshMediaScanner(getActivity(), cameraPath);
            loadProgressDialog.dismiss();
            MessageDialog messageDialog = new MessageDialog.Builder(getContext())
                    .hideBtnCancel()
                    .setMessage("文件成功保存在"+promiseFileSavePath)
                    .setSureButton("去查看", v -> {
                        PhotoViewActivity.actionStart(getActivity(), promiseFileSavePath);
                    })
                    .create();
            // The cancel button is hidden and back cannot dismiss the dialog; its one button opens
            // PhotoViewActivity on the saved file.
            messageDialog.setCancelable(false);
            messageDialog.show();
        }
    }
    
    /**
     * 下载文件
     * @param url 下载链接
     * @param filePath 文件保存路径
     */
    public void downFile(String url, String filePath) {
        // Aria keys the task by this url, which is why the callbacks can match task.getKey()
        // against eLicensePlateURL.
        Aria.download(this)
                .load(url)     //读取下载地址
                .setFilePath(filePath) //设置文件保存的完整路径
                .create();   //启动下载
    }

    /**
     * 刷新文件夹，使新照片可以显示在相册中
     * @param context
     * @param filePaht
     */
    private void refreshMediaScanner(Context context, String filePaht) {
        MediaScanner mediaScanner = MediaScanner.getInstanc(context);
        mediaScanner.scanFile(filePaht, "media/*");
    }


    /**
     * 拨号实现
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    //退出登录
    private void accountLogout() {
        // Local logout state is cleared only in the success callback: App.isLogin becomes false,
        // and the loginInfo, cookieKey and loginUserName entries are removed before the login
        // screen replaces this activity.
        commonPresenter.requestPost("/app/logout", new BaseNetworkCallBack() {
            @Override
            public void requestSuccess(Context mContext, ResponseBody responseBody, SharePreferenceHelper sharePreferenceHelper) {
                super.requestSuccess(mContext,responseBody,sharePreferenceHelper);
                App.isLogin = false;
                App.showToast("退出登录成功");
                sharePreferenceHelper.remove("loginInfo");
                sharePreferenceHelper.remove("cookieKey");
                sharePreferenceHelper.remove("loginUserName");
                LoginActivityAN.actionStart(getActivity());
                getActivity().finish();
            }
        });
    }


    /**
     * 刷新数据
     */
    Handler mHandler = new Handler(){
        // The no-argument Handler is tied to the looper of the thread that creates the fragment,
        // so refreshViewsData runs on that thread.
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Only what 1001, sent by the login-finish receiver, triggers a refresh; other
            // messages are ignored.
            if (what == 1001) {
                refreshViewsData();
            }
        }
    };

    /**
     * 注销广播
     */
    @Override
    public void onDestroy() {
        // Both null checks cover a destroy that happens before initData registered the receiver.
        if (localBroadcastManager != null && actionFinishReceiver != null) {
            localBroadcastManager.unregisterReceiver(actionFinishReceiver);
        }
        // Stops Aria from delivering callbacks to this fragment once it is gone.
        Aria.download(this).unRegister();
        super.onDestroy();
    }
}
