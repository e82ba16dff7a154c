/*
 * Shows the user's profile tab: login state, logout, balance, mall entry, about, app sharing and
 * switching to the agent role. Login state comes from MyPresenter.checkLoginStatus at start and
 * again whenever the local login-finished broadcast arrives. The presenter answers through
 * initLoginStatus and the balance callbacks, which update the header views.
 */
package com.bratetra.role.user.layout.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.bratetra.MainActivity;
import com.bratetra.NViews.MallActivityN;
import com.bratetra.R;
import com.bratetra.common.utils.ThirdPlatform;
import com.bratetra.layout.activity.system.AboutActivity;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.role.base.BaseMvpFragment;
import com.bratetra.role.user.layout.activity.LoginActivityUN;
import com.bratetra.role.user.layout.activity.MyAccountInfoActivity;
import com.bratetra.role.user.mvp.contract.MyContract;
import com.bratetra.role.user.mvp.presenter.MyPresenter;
import com.bratetra.widget.dialog.MessageDialog;

/**
 * 我的 Fragment
 */
public class MyFragment extends BaseMvpFragment<MyPresenter> implements MyContract.IView,
                                                                View.OnClickListener{

    @BindView(R.id.layout_logout)
    LinearLayout layoutLogout;
    @BindView(R.id.relative_layout_mall)
    RelativeLayout rLayoutMall;
    /**
     * Set in initWidget, used by registerReceiver and onDestroy.
     */
    private LocalBroadcastManager localBroadcastManager;

    /**
     * 用户信息
     */
    @BindView(R.id.relative_layout_MyInfo)
    RelativeLayout rLayoutMyInfo;
    @BindView(R.id.relative_layout_about)
    RelativeLayout relativeLayoutAbout;
    @BindView(R.id.relative_layout_share_app)
    RelativeLayout relativeLayoutShareApp;
    @BindView(R.id.txt_role)
    TextView txtRole;

    @BindView(R.id.txt_user_name)
    TextView txtUserName;

    @BindView(R.id.txt_role_desc)
    TextView txtRoleDesc;

    @BindView(R.id.txt_go_login)
    TextView txtGoLogin;

    /**
     * Cached from initLoginStatus for the account info screen; stays empty while logged out.
     */
    private String userName = "";

    private MyLoginFinishReceiver actionFinishReceiver;

    /**
     * Created on the first share tap and reused afterwards.
     */
    ThirdPlatform thirdPlatform;

    @Override
    public void onDestroy() {
        // Null checks cover a destroy that happens before the receiver was registered.
        if (localBroadcastManager != null && actionFinishReceiver!=null) {
            localBroadcastManager.unregisterReceiver(actionFinishReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // registerReceiver, called from initData, depends on this being set.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        layoutLogout.setOnClickListener(this);
        rLayoutMyInfo.setOnClickListener(this);
        rLayoutMall.setOnClickListener(this);
        relativeLayoutAbout.setOnClickListener(this);
        relativeLayoutShareApp.setOnClickListener(this);
        txtRole.setOnClickListener(this);
        txtRole.setText("切换到代理角色");

        txtGoLogin.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.checkLoginStatus();
        // Registered after the first check, so later logins trigger a fresh checkLoginStatus.
        registerReceiver();
    }

    //注册登录完成的广播接收器
    private void registerReceiver(){
        IntentFilter intentFilter =new IntentFilter();
        // A local broadcast, so only senders in this process reach the receiver.
        intentFilter.addAction("com.bratetra.RECEIVER_LOGIN_FINISH");
        actionFinishReceiver = new MyLoginFinishReceiver();
        localBroadcastManager.registerReceiver(actionFinishReceiver, intentFilter);//广播注册
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_logout:
                new MessageDialog.Builder(getActivity())
                        .setTitle("友情提示")
                        .setMessage("确定退出登录?")
                        // 确定按钮文本
                        .setSureButton("确定", dialog -> {

                            // Logs out only after the user confirms; the presenter handles the
                            // result.
                            mPresenter.requestLogOut();

                        })
                        .create().show();
                break;
            case R.id.relative_layout_MyInfo:
                // Opens the account screen only after the balance arrives, in
                // requestBalanceSuccess.
                mPresenter.requestBalance();
                break;
            case R.id.relative_layout_mall:
                String tokenMall = (String) SPUtils.get(getActivity(),"token_mall","");
                String mallUrl = ("https://shop.example/pages/mine/index");
                // A stored mall token is appended as a query parameter, for example
                // "…/pages/mine/index?token=abc"; without one the plain URL is used.
                if(!tokenMall.equals("")) {
                    mallUrl = mallUrl + "?token=" + tokenMall;
                }
                MallActivityN.actionStart(getActivity(),mallUrl);
                break;
            case R.id.relative_layout_about:
                AboutActivity.show(getActivity());
                break;
            case R.id.relative_layout_share_app:

                if(thirdPlatform==null) {
                    thirdPlatform = new ThirdPlatform(getActivity(), getContext());
                }
                String bigImageUrl ="https://www.vendor.example/choiceNumber/barImage";
                String midImageUrl="https://www.vendor.example/fileupload?path=crmAppLogo";
                String description = getResources().getString(R.string.label_company_desc);

                thirdPlatform.showChoiceView(bigImageUrl,midImageUrl,description);
                break;
            case R.id.txt_go_login:
                LoginActivityUN.actionStart(getActivity());
                break;
            case R.id.txt_role:

                new MessageDialog.Builder(getActivity())
                        .setMessage("确定切换到民生代理版本吗?")
                        // 确定按钮文本
                        .setSureButton("确定", dialog -> {

                            // Saves the agent role key under cacheFile, then restarts MainActivity
                            // and closes this activity.
                            new SharePreferenceHelper(getContext(), "cacheFile")
                                    .writeData("role", LoginRole.MS_AGENT_1.getKey());
                            ActivityUtils.startActivity(MainActivity.class);
                            getActivity().finish();
                        })
                        .create().show();
                break;
        }
    }

    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.user_fragment_my;
    }

    @Override
    public void initLoginStatus(boolean isLogin, String mUserName) {
        // Logged in shows the name, greeting and logout; logged out shows only the login link.
        if(isLogin){
            this.userName = mUserName;
            txtUserName.setText(mUserName);
            txtUserName.setVisibility(View.VISIBLE);
            txtGoLogin.setVisibility(View.GONE);
            layoutLogout.setVisibility(View.VISIBLE);
            txtRoleDesc.setVisibility(View.VISIBLE);
            txtRoleDesc.setText("又是元气满满的一天");

        }else {
            txtUserName.setVisibility(View.GONE);
            txtRoleDesc.setVisibility(View.GONE);
            txtGoLogin.setVisibility(View.VISIBLE);
            layoutLogout.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestBalanceSuccess(JSONObject balanceInfo) {
        if(balanceInfo!=null){
            // getIntValue yields 0 when the field is missing; the value and 100 go to
            // getDoubleFormat, and 元 is appended.
            int realFee = balanceInfo.getIntValue("leaverealFee");
            String balance = DataTypeUtils.getDoubleFormat(realFee,100)+"元";
            txtRoleDesc.setText("余额："+balance);
            MyAccountInfoActivity.actionStart(getActivity(),userName,balance);

        }else {
            txtRoleDesc.setText("又是元气满满的一天");
        }
    }

    @Override
    public void requestBalanceFailed(String errorMsg) {
        txtRoleDesc.setText("又是元气满满的一天");
    }

    public class MyLoginFinishReceiver extends BroadcastReceiver {
        //广播触发后收到的消息
        @Override
        public void onReceive(Context context, Intent intent){
            // The filter registers only this action; the check repeats it before re-reading the
            // login state.
            if (intent.getAction().equals("com.bratetra.RECEIVER_LOGIN_FINISH")) {
                mPresenter.checkLoginStatus();
            }
        }
    }
}
