/*
 * Settings screen that lists account and app actions as rows in arrayLLayoutModule, all routed
 * through one onClick switch by view id. initWidget wires the back button and every row to
 * onClick. initData fills in the title and version, and for the two agent roles it shows the
 * password row and hides the feedback row. The version row posts to /app/version/check; when
 * isNeedUpdate finds a different remote version, showMainActivity opens the main screen for the
 * role, broadcasts a version-check-finished intent and closes this screen. The other rows open
 * other activities, the dialer or dialogs.
 */
package com.bratetra.layout.activity.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.bratetra.App;
import com.bratetra.MainActivity;
import com.bratetra.NViews.AgentN.AgentMainActivityN;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.VersionUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.user.layout.activity.PayPasswordSettingModule.PayPasswordVerifyActivity;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.widget.dialog.MyConfirmNDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Holds whichever of the service-account or account-cancellation dialogs was shown last; each
     * call builds a new one.
     */
    private MyConfirmNDialog GZHDialog;
    private MyConfirmDialog logoutDialog;
    private LocalBroadcastManager localBroadcastManager;
    private Context mContext;

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Setting_tvVersion)
    TextView tvVersion;
    /**
     * The array follows this id order, and initData relies on it: index 0 is the password row and
     * index 6 is the feedback row.
     */
    @BindViews({R.id.Setting_lLayoutPswModify, R.id.Setting_lLayoutWXGZH, R.id.Setting_lLayoutPhone, R.id.Setting_lLayoutVersion, R.id.Setting_lLayoutAbout, R.id.Setting_lLayoutAdSetting, R.id.Setting_lLayoutFeedback, R.id.Setting_lLayoutLogout,R.id.Setting_lLayoutAccountCancellation,R.id.Setting_lLayoutPayPassword})
    LinearLayout[] arrayLLayoutModule;

    public static void actionStart(Context context){
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends an empty JSON body; only doSuccess acts on the reply.
     */
    private void requestAppVersion(){
        JSONObject requestData = new JSONObject();
        commonPresenter.requestPost("/app/version/check", requestData, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);
                JSONObject resultData = result.getData();
                // When an update is found, this screen closes through showMainActivity; otherwise
                // the user is told the app is already current.
                if(isNeedUpdate(resultData)){
                    showMainActivity();
                }else {
                    App.showToast("当前已经是最新版了");
                }
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // Kept for showMainActivity, which sends the version-check broadcast.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        ivGoBack.setOnClickListener(this::onClick);
        // Every bound row shares onClick, which tells the rows apart by view id.
        for (int i = 0; i < arrayLLayoutModule.length; i++){
            arrayLLayoutModule[i].setOnClickListener(this::onClick);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("设置");

        // Falls back to the plain user role when nothing is stored, and for that role the
        // visibility changes below are skipped.
        Object role = sharePreferenceHelper.readData("role", LoginRole.MS_USER_2.getKey());
        if (role != null && (role == LoginRole.MS_AGENT_1.getKey() ||role == LoginRole.MS_AGENT_2.getKey())){
            // 代理角色显示修改密码，隐藏意见反馈
            arrayLLayoutModule[0].setVisibility(View.VISIBLE);
            arrayLLayoutModule[6].setVisibility(View.GONE);
        }


        // Shows "V" followed by the installed version name, for example V1.2.0.
        tvVersion.setText("V" + VersionUtil.getVersionName(getApplicationContext()));
    }

    @Override
    protected int getContextLayoutId() {
        // Runs before the layout is set, so the content draws under a transparent status bar with
        // dark status-bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Setting_lLayoutPswModify:
                com.bratetra.layout.activity.user.ModifyPwdActivity.show(mContext);
                break;
            case R.id.Setting_lLayoutPayPassword:
                PayPasswordVerifyActivity.actionStart(mContext);
                break;
            case R.id.Setting_lLayoutWXGZH:
                showGZHDialog("示例服务号");
                break;
            case R.id.Setting_lLayoutPhone:
                // ACTION_DIAL opens the dialer with the number already filled in but does not
                // place the call itself.
                callPhone("555-0100");
                break;
            case R.id.Setting_lLayoutVersion:
                requestAppVersion();
                break;
            case R.id.Setting_lLayoutAbout:
                AboutActivityN.actionStart(mContext);
                break;
            case R.id.Setting_lLayoutAdSetting:
                AdServiceActivity.actionStart(mContext);
                break;
            case R.id.Setting_lLayoutFeedback:
                FeedbackActivity.actionStart(mContext);
                break;
            case R.id.Setting_lLayoutAccountCancellation:
                showACDialog();
                break;
            case R.id.Setting_lLayoutLogout:
                showLogoutDialog();
                break;
        }
    }

    private void showMainActivity() {
        // Chooses the main screen by stored role: agent 1, agent 2, or the user main activity for
        // any other value, including the default.
        Object role = sharePreferenceHelper.readData("role", LoginRole.MS_USER_2.getKey());
        if(role != null && role == LoginRole.MS_AGENT_1.getKey()){
            MainActivity.show(mContext);
        }else if(role != null && role == LoginRole.MS_AGENT_2.getKey()){
            AgentMainActivityN.actionStart(mContext);
        }else {
            ActivityUtils.startActivity(com.bratetra.role.user.layout.activity.MainActivity.class);
        }

        // Sent before finish so that listeners learn the version check has ended.
        localBroadcastManager.sendBroadcast(new Intent("com.bratetra.RECEIVER_CHECK_VERSION_FINISH"));
        finish();
    }

    private boolean isNeedUpdate(JSONObject resultData){
        // All five fields must be present; a reply that lacks any one of them counts as no update,
        // even when versionName differs.
        if(resultData == null || !resultData.containsKey("versionNumber") || !resultData.containsKey("versionName") || !resultData.containsKey("versionDesc") || !resultData.containsKey("fileUrl") || !resultData.containsKey("isForceUpdate")){
            return false;
        }

        String currentVersion = VersionUtil.getVersionName(getApplicationContext());
        String remoteVersion = resultData.getString("versionName");

        currentVersion = currentVersion == null ? "" : currentVersion;
        remoteVersion = remoteVersion == null ? "" : remoteVersion;

        // Plain string inequality: local 1.2.0 with remote 1.3.0 gives true, and remote 1.1.0 does
        // too; equal names give false, and an empty or missing name on either side also gives
        // false.
        return !remoteVersion.equals("") && !currentVersion.equals("") && !remoteVersion.equals(currentVersion);
    }

    private void showACDialog(){
        // The confirm listener ignores which button was pressed, so this dialog only informs the
        // user.
        GZHDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage("您可以通过客服电话（555-0100）、个人销户等方式申请注销账号。", "我已知晓")
                .setOnDialogConfirmListener(which ->{})
                .create(true);
        GZHDialog.show();
    }

    private void showGZHDialog(String title){
        GZHDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage("公众号为：" + title, "点击复制")
                .setOnDialogConfirmListener(which -> {
                    // Only button 1 copies the name; any other choice leaves the clipboard as it
                    // was.
                    if (which == 1) {
                        if (copyStr(title)) {
                            Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "复制失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).create(true);
        GZHDialog.show();
    }

    /**
     * 复制文字到粘贴板
     *
     * @param str 需要复制到粘贴板的文字
     * @return 是否成功
     */
    private boolean copyStr(String str) {
        // Any exception from the clipboard service is returned as false, so the caller shows the
        // retry toast instead.
        try {
            ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", str);
            cbm.setPrimaryClip(clipData);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    private void showLogoutDialog(){
        logoutDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage("您确定要退出当前账号吗？", "取消", "确定退出")
                .setOnDialogConfirmListener(which -> {
                    // Button 1 only shows a toast; any other value does nothing beyond the dialog
                    // itself.
                    if(which == 1){
                        App.showToast("退出登录");
                    }
                }).create(true);
        logoutDialog.show();
    }

    public void callPhone(String phoneNumber){
        Intent phoneIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        //启动
        startActivity(phoneIntent);
    }
}
