/*
 * Shows the account name and phone number or login prompts, and turns taps on its rows into
 * navigation, confirm dialogs, sharing, a dial request or a balance request. Login state comes
 * from mPresenter.checkLoginStatus(), which answers through initLoginStatus. That callback stores
 * isLogin and userName, which later clicks and requestBalanceSuccess read. initWidget must run
 * before initData, because registerReceiver and initLoginStatus use the LocalBroadcastManager
 * created there. A local login-finished broadcast re-runs the status check, and the receiver is
 * unregistered in onDestroy.
 */
package com.bratetra.role.user.layout.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.bratetra.App;
import com.bratetra.MainActivity;
import com.bratetra.NViews.AgentN.AgentMainActivityN;
import com.bratetra.R;
import com.bratetra.common.utils.ThirdPlatform;
import com.bratetra.layout.activity.system.FeedbackActivity;
import com.bratetra.layout.activity.system.SettingActivity;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.role.base.BaseMvpFragment;
import com.bratetra.role.user.layout.activity.LoginActivityUN;
import com.bratetra.role.user.layout.activity.MyAccountInfoActivity;
import com.bratetra.role.user.mvp.contract.MyContract;
import com.bratetra.role.user.mvp.presenter.MyPresenter;
import com.bratetra.widget.dialog.MyConfirmDialog;

/**
 * <b> 描述: 用户我的Fragment </b>
 */
public class MyFragmentUN extends BaseMvpFragment<MyPresenter> implements MyContract.IView, View.OnClickListener {
    /**
     * Each view field below is assigned by MyFragmentUN_ViewBinding from the fragment's root view
     * and set back to null on unbind, so none of them may be private or read after unbinding.
     */
    @BindView(R.id.Fragment_My_UN_ivNotice)
    ImageView ivNotice;
    @BindView(R.id.Fragment_My_UN_ivSetting)
    ImageView ivSetting;
    @BindView(R.id.Fragment_My_UN_lLayoutName)
    LinearLayout lLayoutName;
    @BindView(R.id.Fragment_My_UN_tvName)
    TextView tvName;
    @BindView(R.id.Fragment_My_UN_tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.Fragment_My_UN_lLayoutRoleSwitch)
    LinearLayout lLayoutRoleSwitch;
    @BindView(R.id.Fragment_My_UN_lLayoutMyInfo)
    LinearLayout lLayoutMyInfo;
    @BindView(R.id.Fragment_My_UN_lLayoutServiceHotLine)
    LinearLayout lLayoutServiceHotLine;
    @BindView(R.id.Fragment_My_UN_lLayoutFeedback)
    LinearLayout lLayoutFeedback;
    @BindView(R.id.Fragment_My_UN_lLayoutShareApp)
    LinearLayout lLayoutShareApp;
    @BindView(R.id.Fragment_My_UN_lLayoutLogout)
    LinearLayout lLayoutLogout;

    /**
     * Cached result of the last initLoginStatus callback. The name row reads this flag, while the
     * feedback row calls the isLogin() method, which reads preferences instead.
     */
    private boolean isLogin = false; //是否登录
    private MyConfirmDialog logoutDialog;
    private MyConfirmDialog roleSwitchDialog;
    private ThirdPlatform thirdPlatform;
    private Context mContext;

    //页面通知
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Account text from the last logged-in status callback. It is empty until then, is kept until
     * the next logged-in callback replaces it, and is passed on to the account info screen.
     */
    private String userName = "";

    @Override
    protected int getContextLayoutId() {
        return R.layout.fragment_my_user_n;
    }

    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The host activity serves as the Context for preferences, dialogs and navigation;
        // getActivity() returns null if this runs while the fragment is detached.
        mContext = getActivity();
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // All rows share the one onClick dispatcher, which switches on the clicked view's id.
        ivNotice.setOnClickListener(this::onClick);
        ivSetting.setOnClickListener(this::onClick);
        lLayoutName.setOnClickListener(this::onClick);
        lLayoutRoleSwitch.setOnClickListener(this::onClick);
        lLayoutMyInfo.setOnClickListener(this::onClick);
        lLayoutShareApp.setOnClickListener(this::onClick);
        lLayoutServiceHotLine.setOnClickListener(this::onClick);
        lLayoutFeedback.setOnClickListener(this::onClick);
        lLayoutLogout.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        // The status check runs first and the receiver is registered next, so a later login
        // finished elsewhere triggers a fresh check.
        mPresenter.checkLoginStatus();
        registerReceiver();
    }

    /**
     * Listens only for the login-finished action. The receiver is kept in a field so onDestroy can
     * unregister that same instance.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bratetra.RECEIVER_LOGIN_FINISH");
        actionFinishReceiver = new MyLoginFinishReceiver();
        localBroadcastManager.registerReceiver(actionFinishReceiver, intentFilter);
    }

    /**
     * Reads the saved "username" from the userCacheFile preferences. A null or empty value counts
     * as logged out, and any other text counts as logged in.
     */
    private boolean isLogin() {
        String userName = (String) new SharePreferenceHelper(mContext, "userCacheFile").readData("username", "");
        if (userName == null || userName.equals("")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Fragment_My_UN_ivNotice:
                //消息通知
                App.showToast("升级中，敬请期待~");
                break;
            case R.id.Fragment_My_UN_ivSetting:
                //设置
                SettingActivity.actionStart(mContext);
                break;
            case R.id.Fragment_My_UN_lLayoutFeedback:
                //意见反馈
                if (!isLogin()) {
                    App.showToast("登录已失效，请前去登录");
                    LoginActivityUN.actionStart(mContext);
                } else {
                    FeedbackActivity.actionStart(mContext);
                }
                break;
            case R.id.Fragment_My_UN_lLayoutLogout:
                //退出登录
                showLogoutDialog();
                break;
            case R.id.Fragment_My_UN_lLayoutMyInfo:
                //我的账单
                if (isChannelUser()) {
                    showModuleDisableTips();
                    return;
                }
                mPresenter.requestBalance();
                break;
            case R.id.Fragment_My_UN_lLayoutName:
                //跳到登录
                if (!isLogin) {
                    LoginActivityUN.actionStart(getActivity());
                }
                break;
            case R.id.Fragment_My_UN_lLayoutRoleSwitch:
                //身份切换
                showRoleSwitchDialog();
                break;
            case R.id.Fragment_My_UN_lLayoutServiceHotLine:
                //客服热线
                callPhone("5550100");
                break;
            case R.id.Fragment_My_UN_lLayoutShareApp:
                //分享APP
                shareApp();
                break;
            default:
                break;
        }
    }

    /**
     * Logged in: the name shown comes from the "realName" entry in SPUtils rather than from a
     * parameter, the userName parameter fills the phone line and is kept for the bill screen, and
     * the logout row is shown. Logged out: prompt texts replace both lines, the logout row is
     * hidden and a logout-finished broadcast is sent.
     */
    @Override
    public void initLoginStatus(boolean isLogin, String userName) {
        this.isLogin = isLogin;
        if (isLogin) {
            String name = (String) SPUtils.get(mContext, "realName", "");
            tvName.setText(name);
            this.userName = userName;
            tvPhoneNumber.setText(userName);
            lLayoutLogout.setVisibility(View.VISIBLE);
        } else {
            tvName.setText("请登录");
            tvPhoneNumber.setText("体验更多专属服务");
            lLayoutLogout.setVisibility(View.GONE);
            // Sent every time the callback reports logged out, not only after an explicit logout,
            // so other local receivers can get it repeatedly.
            localBroadcastManager.sendBroadcast(new Intent("com.bratetra.RECEIVER_LOGOUT_FINISH"));
        }
    }

    /**
     * 余额查询接口返回
     */
    @Override
    public void requestBalanceSuccess(JSONObject object) {
        // A null response is ignored and no screen opens.
        if (object != null) {
            // getIntValue yields 0 when leaverealFee is absent. The integer and 100 are passed to
            // DataTypeUtils.getDoubleFormat, and 元 is appended to the text it returns.
            String balance = DataTypeUtils.getDoubleFormat(object.getIntValue("leaverealFee"), 100) + "元";
            // userName is whatever the last logged-in status callback stored, or empty if there
            // was none.
            MyAccountInfoActivity.actionStart(getActivity(), userName, balance);
        }
    }

    @Override
    public void requestBalanceFailed(String errorMsg) {
    }

    /**
     * 身份切换弹窗
     */
    private void showRoleSwitchDialog() {
        // Confirming (which == 1) picks the agent home from LastLoginAgentRole in the cacheFile
        // preferences, defaulting to the MS_AGENT_1 key. If that value is the MS_AGENT_2 key, that
        // role is written and AgentMainActivityN opens. Any other value writes MS_AGENT_1 and
        // opens MainActivity. Cancelling does nothing.
        roleSwitchDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage("确定切换到民生代理版本吗？", "取消", "确定切换")
                .setOnDialogConfirmListener(which -> {
                    if (which == 1) {
                        SharePreferenceHelper helper = new SharePreferenceHelper(getContext(), "cacheFile");
                        Object lastAgentRole = helper.readData("LastLoginAgentRole", LoginRole.MS_AGENT_1.getKey());
                        if (lastAgentRole != null && lastAgentRole == LoginRole.MS_AGENT_2.getKey()) {
                            helper.writeData("role", LoginRole.MS_AGENT_2.getKey());
                            AgentMainActivityN.actionStart(mContext);
                        } else {
                            helper.writeData("role", LoginRole.MS_AGENT_1.getKey());
                            ActivityUtils.startActivity(MainActivity.class);
                        }
                        // The host activity is closed after the switch, so this user screen is not
                        // left open behind the agent home.
                        getActivity().finish();
                    }
                }).create(true);
        roleSwitchDialog.show(); //显示弹窗
    }

    /**
     * 分享
     */
    private void shareApp() {
        // Created on the first share and reused for later ones.
        if (thirdPlatform == null) {
            thirdPlatform = new ThirdPlatform(getActivity(), getContext());
        }
        // Arguments are an image URL, a logo URL and the company description string resource.
        thirdPlatform.showChoiceView("https://share.example/choiceNumber/barImage", "https://share.example/fileupload?path=crmAppLogo", getResources().getString(R.string.label_company_desc));
    }

    /**
     * 退出登录
     */
    private void showLogoutDialog() {
        // Only the confirm button (which == 1) asks the presenter to log out; cancelling just
        // closes the dialog.
        logoutDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage("您确定要退出当前账号吗？", "取消", "确定退出")
                .setOnDialogConfirmListener(which -> {
                    if (which == 1) {
                        mPresenter.requestLogOut();
                    }
                }).create(true);
        logoutDialog.show(); //显示弹窗
    }

    /**
     * Declared inner rather than static so it can reach mPresenter. On the login-finished action
     * it rechecks login status, and the name rows refresh once the presenter reports back.
     */
    public class MyLoginFinishReceiver extends BroadcastReceiver {
        //在接收器中执行操作
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断接收到的广播并做相应的处理
            if (intent.getAction().equals("com.bratetra.RECEIVER_LOGIN_FINISH")) {
                mPresenter.checkLoginStatus();
            }
        }
    }

    /**
     * Null until initData registers it; onDestroy uses it to unregister.
     */
    private MyLoginFinishReceiver actionFinishReceiver;

    @Override
    public void onDestroy() {
        // Either value may be null if the fragment is destroyed before initWidget or initData ran,
        // so both are checked.
        if (localBroadcastManager != null && actionFinishReceiver != null) {
            localBroadcastManager.unregisterReceiver(actionFinishReceiver);
        }
        super.onDestroy();
    }

    public void callPhone(String phone) {
        // ACTION_DIAL only fills the dialer with tel:<phone>. The user still places the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    private boolean isChannelUser() {
        // A missing value defaults to false; any stored value must be a Boolean for the cast to
        // succeed.
        return (Boolean) new SharePreferenceHelper(mContext, "userCacheFile").readData("channelUser", false);
    }

    private void showModuleDisableTips() {
        // The toast text comes from the USER_CHANNEL_USER_TIPS string resource.
        App.showToast(getResources().getString(R.string.USER_CHANNEL_USER_TIPS));
    }
}
