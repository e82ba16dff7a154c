/*
 * Drives a second login screen built from MyEditText fields for account, password and image code,
 * sharing LoginPresenter and the LoginContract callbacks with the other login screen.
 * getContextLayoutId makes the status bar transparent before returning the layout. initWidget
 * wires the listeners, and initData sets hints, input limits and the agreement label, then
 * requests the first code image. A single onClick handles password visibility, code refresh,
 * password reset, login and the maker application page. A login counts only when the result
 * carries a non-null custName, which is stored as realName before MainActivity opens.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.LoginContract;
import com.bratetra.role.user.mvp.presenter.LoginPresenter;
import com.bratetra.widget.MyEditText;

public class LoginActivityUN extends BaseMvpActivity<LoginPresenter> implements LoginContract.IView, View.OnClickListener {

    @BindView(R.id.Login_UN_etPhoneNumber)
    MyEditText etPhoneNumber;
    @BindView(R.id.Login_UN_etPassword)
    MyEditText etPassword;   //输入密码
    @BindView(R.id.Login_UN_ivPasswordVisible)
    ImageView ivPasswordVisible;
    @BindView(R.id.Login_UN_etSmsCode)  //输入验证码
    MyEditText etSmsCode;
    @BindView(R.id.Login_UN_ivRequestImgCode)   //获取图片验证码
    ImageView ivRequestImgCode;
    @BindView(R.id.Login_UN_tvForgetPsw)
    TextView tvForgetPsw;
    @BindView(R.id.Login_UN_btnLogin)
    Button btnLogin;    //登录
    @BindView(R.id.Login_UN_btnMakerApply)
    Button btnMakerApply;   //创客申请
    @BindView(R.id.Login_UN_cBoxAgreement)
    CheckBox cBoxAgreement; //用户协议

    /**
     * Set to this activity in initWidget. It is the context for navigation and for the agreement
     * pages.
     */
    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Starts false, matching the false passed to setTransformationMethod in initData. Each tap on
     * the eye icon flips it.
     */
    private boolean isPswVisible = false;

    /**
     * Starts this screen with a plain intent that carries no extras or flags.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, LoginActivityUN.class));
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected int getContextLayoutId() {    //背景透明
        // The flags let content draw under the status bar with dark status icons, and the bar
        // colour is set to transparent. Both need API 21 or later; older devices only get the
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_login_user_n;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Three views use a method reference and two use the listener itself. Both routes reach
        // the same onClick.
        ivPasswordVisible.setOnClickListener(this::onClick);
        ivRequestImgCode.setOnClickListener(this::onClick);
        btnLogin.setOnClickListener(this::onClick);
        btnMakerApply.setOnClickListener(this);
        tvForgetPsw.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        etPhoneNumber.setEditTextHint("请输入登录账号");
        etPassword.setEditTextHint("请输入登录密码");
        etSmsCode.setEditTextHint("请输入验证码");
        etPhoneNumber.setEditTextInputType(InputType.TYPE_CLASS_PHONE, false);
        etPassword.setTransformationMethod(false);
        // Account input is capped at 11 characters and the code at 6.
        etPhoneNumber.setInputLength(11);
        etSmsCode.setInputLength(6);
        agreementLabelFormat("我已阅读并同意用户协议及隐私政策");
        // The code image is requested only after the hints and limits are set. The reply comes
        // back through loadImage.
        requestImageCode();
    }

    private void requestImageCode() {
        mPresenter.loginImage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Login_UN_ivPasswordVisible:   //设置密码是否可见
                // The flag is flipped first, so setPswVisible receives the new state.
                isPswVisible = !isPswVisible;
                setPswVisible(isPswVisible);
                break;
            case R.id.Login_UN_ivRequestImgCode:    //请求图片验证码
                requestImageCode();
                break;
            case R.id.Login_UN_tvForgetPsw:
                ModifyPwdActivity.show(mContext, "密码重置");
                break;
            case R.id.Login_UN_btnLogin:    //登录
                if (cBoxAgreement.isChecked()) {
                    // No length check gates this button. Whatever the three fields hold is sent
                    // once the agreement box is ticked.
                    mPresenter.doLogin(etPhoneNumber.getEditText(), etPassword.getEditText(), etSmsCode.getEditText());
                } else {
                    App.showToast("请先阅读并同意相关协议");
                }
                break;
            case R.id.Login_UN_btnMakerApply:   //创客申请跳转
                // Opens the application page in a web view screen, with its title and address.
                // This screen stays open.
                MakerApplyWVActivity.actionStart(mContext, "创客申请", "https://apply.service.example/active/MakerApplyPage");
                break;
        }
    }

    @Override
    public void loginSuccess(JSONObject result) {   //登录成功
        // Each check guards the next. A null result, a missing key or a null value all show the
        // missing-info toast and keep this screen open.
        if (result != null && result.containsKey("custName") && result.getString("custName") != null) {
            // Saved before navigation, so realName is always stored when MainActivity is started
            // from here.
            SPUtils.put(mContext, "realName", result.getString("custName"));
            ActivityUtils.startActivity(MainActivity.class);
            localBroadcastManager.sendBroadcast(new Intent("com.bratetra.RECEIVER_LOGIN_FINISH"));
            finish();
        } else {
            App.showToast("用户信息缺失");
        }
    }

    @Override
    public void loginFailure() {
    }

    @Override
    public void loadImage(String imgBase64) { //加载图片
        try {
            // As on the other screen, only the payload after a comma header is kept.
            if (imgBase64.contains(",")) {
                imgBase64 = imgBase64.split(",")[1];
            }
            byte[] bitmapArray;
            bitmapArray = Base64.decode(imgBase64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            ivRequestImgCode.setImageBitmap(bitmap);
        } catch (Exception e) {
        }
    }

    /**
     * In the 16-character label, indices 7 to 11 cover 用户协议 and 12 to 16 cover 隐私政策. Because the
     * label is the checkbox's own text, LinkMovementMethod is needed for the links to receive
     * taps.
     */
    private void agreementLabelFormat(String agreement) {
        SpannableString agreementLabel = new SpannableString(agreement);
        agreementLabel.setSpan(getClickableSpan("https://www.service.example/active/privacyAgreementYH", "用户服务协议"), 7, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        agreementLabel.setSpan(getClickableSpan("https://www.service.example/active/privacyAgreementYS", "用户隐私政策"), 12, agreement.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        cBoxAgreement.setText(agreementLabel);
        cBoxAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Captures the URL and title for one span and opens them in WebViewActivity when tapped.
     */
    private ClickableSpan getClickableSpan(String urlPath, String titlePrint) {
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                JSONObject body = new JSONObject();
                body.put("url", urlPath);
                body.put("title", titlePrint);
                WebViewActivity.show(mContext, body);
            }
        };
    }

    /**
     * Keeps the icon and the field in step: the y icon while the password is shown and the n icon
     * while it is hidden. The same flag is passed to the field.
     */
    private void setPswVisible(boolean isPswVisible) {
        if (isPswVisible) {
            ivPasswordVisible.setImageResource(R.mipmap.icon_login_psw_y);
        } else {
            ivPasswordVisible.setImageResource(R.mipmap.icon_login_psw_n);
        }
        etPassword.setTransformationMethod(isPswVisible);
    }
}
