/*
 * Shows the about screen with a title bar, the installed version label and rows for the company
 * page, the two agreement pages, the ad recommendation setting, an account-cancel notice and a
 * server version check. initWidget relies on the bound view fields and points the rows at onClick,
 * which dispatches by view id. A version check goes through requestAppVersion, then isNeedUpdate
 * judges the reply. When the versions differ, showMainActivity opens a main screen chosen by the
 * saved role, broadcasts that the check finished and closes this screen.
 */
package com.bratetra.layout.activity.system;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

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
import com.bratetra.widget.dialog.MyConfirmNDialog;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.relative_layout_about_we)
    RelativeLayout relativeLayoutAboutWe;
    @BindView(R.id.relative_layout_check_version)
    RelativeLayout relativeLayoutCheckVersion;
    @BindView(R.id.relative_layout_customer)
    RelativeLayout relativeLayoutCustomer;
    @BindView(R.id.txt_customer)
    TextView txtCustomer;
    @BindView(R.id.txt_wx_public)
    TextView txtWxPublic;
    @BindView(R.id.txt_about_we_version)
    TextView txtAboutWeVersion;
    @BindView(R.id.relative_layout_about_privacyAgreementYH)
    RelativeLayout rLayoutPrivacyAgreementYH;
    @BindView(R.id.relative_layout_about_privacyAgreementYS)
    RelativeLayout rLayoutPrivacyAgreementYS;
    @BindView(R.id.relative_layout_about_AdService)
    RelativeLayout rLayoutAdService;
    @BindView(R.id.relative_layout_about_AccountCancel)
    RelativeLayout rLayoutAccountCancel;
    /**
     * Set in initWidget and used only by showMainActivity to send the check-finished broadcast
     * inside this app's process.
     */
    private LocalBroadcastManager localBroadcastManager;

    /**
     * 检查服务器上的最新版本
     */
    private void requestAppVersion() {
        JSONObject obj = new JSONObject();
        commonPresenter.requestPost("/app/version/check", obj, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> response) {
                // The base callback's success handling runs first; only then is the reply's data
                // read.
                super.doSuccess(context, response);
                JSONObject jsonObject = response.getData();
                // A differing server version leaves this screen through showMainActivity. A
                // matching, missing or incomplete reply only shows a toast and stays here.
                if (isNeedUpdate(jsonObject)) {
                    showMainActivity();
                } else {
                    App.showToast("当前已经是最新版了");
                }
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Must be ready before any version reply arrives, because showMainActivity sends its
        // broadcast through it.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        txtBarTitle.setText(R.string.title_about);
        txtCustomer.setText(R.string.label_customer_line_phone);
        txtWxPublic.setText(R.string.label_wx_public_number);
        linearBarBack.setOnClickListener(this);
        relativeLayoutAboutWe.setOnClickListener(this);
        relativeLayoutCheckVersion.setOnClickListener(this);
        relativeLayoutCustomer.setOnClickListener(this);
        // These method references send the three rows to the same onClick as the rows registered
        // with this.
        rLayoutPrivacyAgreementYH.setOnClickListener(this::onClick);
        rLayoutPrivacyAgreementYS.setOnClickListener(this::onClick);
        rLayoutAdService.setOnClickListener(this::onClick);
        rLayoutAccountCancel.setOnClickListener(this);
        // The label gets a V prefix, so a version name of 2.3.1 is shown as V2.3.1.
        String versionName = VersionUtil.getVersionName(this.getApplicationContext());
        txtAboutWeVersion.setText("V" + versionName);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onClick(View view) {
        // Only the ids listed here react. A click from any other registered view matches no case
        // and does nothing.
        switch (view.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.relative_layout_about_we:
                AboutCompanyActivity.show(this);
                break;
            case R.id.relative_layout_check_version:
                // Only starts a network request; any navigation happens later in its success
                // callback.
                requestAppVersion();
                break;
            case R.id.relative_layout_about_privacyAgreementYH:
                goWebViewActivity("https://www.carrier-portal.example/active/privacyAgreementYH", "用户服务协议");
                break;
            case R.id.relative_layout_about_privacyAgreementYS:
                goWebViewActivity("https://www.carrier-portal.example/active/privacyAgreementYS", "用户隐私政策");
                break;
            case R.id.relative_layout_about_AdService:
                AdServiceActivity.actionStart(this);
                break;
            case R.id.relative_layout_about_AccountCancel:
                showACDialog();
                break;
        }
    }

    /**
     * Packs the address and title into a JSON object under the keys url and title, which
     * WebViewActivity.show receives.
     */
    private void goWebViewActivity(String url, String title) {
        JSONObject obj = new JSONObject();
        obj.put("url", url);
        obj.put("title", title);
        WebViewActivity.show(this, obj);
    }

    private void showMainActivity() {
        // Reads the saved role, falling back to the plain user role key when none is stored. The
        // MS_AGENT_1 key opens MainActivity and the MS_AGENT_2 key opens AgentMainActivityN. Every
        // other value, including the default, opens the user-role MainActivity.
        Object role_temp = sharePreferenceHelper.readData("role", LoginRole.MS_USER_2.getKey());
        if (role_temp != null && role_temp == LoginRole.MS_AGENT_1.getKey()) {
            MainActivity.show(this);
        } else if (role_temp != null && role_temp == LoginRole.MS_AGENT_2.getKey()) {
            AgentMainActivityN.actionStart(this);
        } else {
            ActivityUtils.startActivity(com.bratetra.role.user.layout.activity.MainActivity.class);
        }
        // Tells listeners in this process that the version check has finished, then closes this
        // screen so it does not stay behind the main screen just opened.
        Intent msgIntent = new Intent("com.bratetra.RECEIVER_CHECK_VERSION_FINISH");
        localBroadcastManager.sendBroadcast(msgIntent);
        finish();
    }


    /**
     * 判断是否更新
     */
    private boolean isNeedUpdate(JSONObject jsonObject) {
        if (jsonObject != null) {
            // All five keys must be present, even though only versionName is compared; a reply
            // lacking any of them means no update.
            if (jsonObject.containsKey("versionNumber") && jsonObject.containsKey("versionName") && jsonObject.containsKey("versionDesc") && jsonObject.containsKey("fileUrl") && jsonObject.containsKey("isForceUpdate")) {
                String versionName = VersionUtil.getVersionName(this.getApplicationContext());
                if (versionName == null) {
                    versionName = "";
                }
                String commVersionName = (jsonObject.getString("versionName") == null) ? "" : jsonObject.getString("versionName");
                // Reports an update only when both names are non-empty and differ as strings. This
                // is an inequality test, not an ordering. Example: installed 1.2.0 with server
                // 1.3.0 gives true, equal names give false, and an empty server name gives false.
                if (!commVersionName.equals("") && !versionName.equals("") && !commVersionName.equals(versionName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    private MyConfirmNDialog GZHDialog;

    private void showACDialog() {
        // Each click builds a new dialog. Its confirm listener performs no action, so the dialog
        // only informs.
        GZHDialog = new MyConfirmNDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage("您可以通过客服电话（555-0100）、个人销户等方式申请注销账号。", "我已知晓")
                .setOnDialogConfirmListener(dialog -> {
                })
                .create(true);
        GZHDialog.show();
    }

}
