/*
 * Drives a login screen that collects an account, a password and an image verification code, and
 * passes them to LoginPresenter once the agreement box is ticked. initWidget builds the screen,
 * adds two text watchers that keep the login button enabled only while both fields are long
 * enough, and asks the presenter for the first code image. The presenter answers through
 * loadImage, loginSuccess and loginFailure. On success the screen opens MainActivity, sends a
 * local finish broadcast and closes itself.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.LoginContract;
import com.bratetra.role.user.mvp.presenter.LoginPresenter;
import com.bratetra.widget.MyTextWatcher;
import com.bratetra.widget.RadiusCornersButton;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.IView, View.OnClickListener {

    @BindView(R.id.edit_login_username)
    EditText editLoginUsername;  //输入账号
    @BindView(R.id.txt_role)
    TextView txtRole;
    @BindView(R.id.edit_login_pwd)
    EditText editLoginPwd;  //输入密码
    @BindView(R.id.edit_login_code)
    EditText editLoginCode; //输入验证码
    @BindView(R.id.img_login_code)
    ImageView imgLoginCode; //显示验证码
    @BindView(R.id.txt_login_get_code)
    TextView txtLoginGetCode;   //获得验证码
    @BindView(R.id.linear_layout_code)
    LinearLayout linearLayoutCode;  //验证码layout
    @BindView(R.id.Login_cBoxAgreement)
    CheckBox cBoxAgreement; //用户协议
    @BindView(R.id.Login_tvAgreement)
    TextView tvAgreement;  //协议文字
    @BindView(R.id.btn_login)
    RadiusCornersButton btnLogin;   //登录

    /**
     * Set in initWidget, which runs before any login can succeed, so loginSuccess can use it
     * without a check.
     */
    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void loginSuccess(JSONObject result) {   //登录成功
        ActivityUtils.startActivity(MainActivity.class);    //跳到主页面
        // Sent after MainActivity is started, so any local receiver for this action can react to
        // the completed login. Only receivers in this process see it.
        localBroadcastManager.sendBroadcast(new Intent("com.bratetra.RECEIVER_LOGIN_FINISH"));
        finish();
    }

    @Override
    public void loginFailure() { //登录失败
        // Only the password is cleared. Its watcher then sees a length below 4 and disables the
        // button until the password is retyped.
        editLoginPwd.setText("");   //清空密码
    }

    @Override
    public void loadImage(String img) { //加载图片
        // A value with a header before a comma, as in a data URI, keeps only the text after that
        // comma. Plain Base64 with no comma passes through unchanged.
        if (img.contains(",")){
            img=img.split(",")[1];
        }
        byte[] bitmapArray;
        bitmapArray = Base64.decode(img, Base64.DEFAULT);
        // If the bytes are not a decodable image, decodeByteArray returns null and the image view
        // is left empty.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        imgLoginCode.setImageBitmap(bitmap);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        StatusBarUtil.setTransparentForImageView(this, null);
        txtRole.setText("民生用户");
        agreementLabelFormat("我已阅读并同意用户服务协议及隐私政策");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The watchers change the enabled state only when text changes, so before the first edit
        // the button keeps whatever state the layout gives it.
        btnLogin.setOnClickListener(this::onClick);

        // Selects the image-code variant: the get-code text is hidden, and the code image and its
        // input row are shown.
        txtLoginGetCode.setVisibility(View.GONE);
        imgLoginCode.setVisibility(View.VISIBLE);
        linearLayoutCode.setVisibility(View.VISIBLE);
        imgLoginCode.setOnClickListener(this);
        editLoginUsername.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables login only when the account has at least 11 characters and the password
                // at least 4. The password watcher below applies the same account rule.
                if (s != null && s.length() >= 11) {
                    if (editLoginPwd.getText().toString().length() >= 4) {
                        btnLogin.setEnabled(true);
                        return;
                    }
                }
                // Reached for a null or short account, or for a password under 4 characters.
                btnLogin.setEnabled(false);
            }
        });
        // Needed because either field can be the last to reach its minimum. For example, if an
        // 11-character account is typed first, the button stays off until the fourth password
        // character.
        editLoginPwd.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.toString().length() >= 4) {
                    String phone = editLoginUsername.getText().toString();
                    if (phone.length() >= 11) {
                        btnLogin.setEnabled(true);
                        return;
                    }
                }
                btnLogin.setEnabled(false);
            }
        });
        // The reply arrives later through loadImage.
        mPresenter.loginImage();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // No request is made until the agreement is ticked. The code text is sent as
                // typed, even when empty.
                if (cBoxAgreement.isChecked()) {
                    mPresenter.doLogin(editLoginUsername.getText().toString(), editLoginPwd.getText().toString(),
                            editLoginCode.getText().toString());
                } else {
                    Toast.makeText(this, "请先阅读并同意相关协议", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_login_code:
                // Each tap on the image asks for a fresh code.
                mPresenter.loginImage();
                break;
        }
    }


    /**
     * The offsets are fixed to this wording. In the 18-character label, indices 7 to 13 cover
     * 用户服务协议 and 14 to 18 cover 隐私政策, which leaves 及 at index 13 unlinked. Changing the text means
     * recomputing these numbers.
     */
    private void agreementLabelFormat(String agreement) {
        SpannableString agreementLabel = new SpannableString(agreement);
        agreementLabel.setSpan(getClickableSpan("https://www.service.example/active/privacyAgreementYH", "用户服务协议"), 7, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        agreementLabel.setSpan(getClickableSpan("https://www.service.example/active/privacyAgreementYS", "用户隐私政策"), 14, agreement.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreement.setText(agreementLabel);
        // Without LinkMovementMethod, taps on the TextView are not delivered to the
        // ClickableSpans.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Each span captures its own URL and title. When tapped, it passes them to WebViewActivity as
     * the url and title keys of a JSON body.
     */
    private ClickableSpan getClickableSpan(String urlPath, String titlePrint) {
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                JSONObject body=new JSONObject();
                body.put("url",urlPath);
                body.put("title",titlePrint);
                WebViewActivity.show(LoginActivity.this,body);
            }
        };
    }
}
