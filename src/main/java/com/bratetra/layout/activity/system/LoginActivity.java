/*
 * Runs a login screen where the user enters an account name, a password and a verification code,
 * ticks the agreement box and submits. When the account name reaches 11 characters, the code row
 * appears and the server is asked which code type applies. Type 0 shows the SMS-code button, and
 * type 1 shows an image captcha and loads it. The image request stores the first Set-Cookie pair
 * under cookieKey, and a successful login then overwrites that key with the returned snId.
 * Responses update the views directly or through mHandler, which also renders the SMS countdown
 * text.
 */
package com.bratetra.layout.activity.system;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.MainActivity;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.activity.user.ChannelModifyActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.Base64Utils;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.mstx.utils.UiUtils;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyTextWatcher;
import com.bratetra.widget.RadiusCornersButton;

import java.io.IOException;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_login)
    RadiusCornersButton btnLogin;
    @BindView(R.id.txt_role)
    TextView txtRole;
    @BindView(R.id.edit_login_username)
    EditText editLoginUsername;
    @BindView(R.id.edit_login_pwd)
    EditText editLoginPwd;
    @BindView(R.id.edit_login_code)
    EditText editLoginCode;
    @BindView(R.id.img_login_code)
    ImageView imgLoginCode;
    @BindView(R.id.txt_login_get_code)
    TextView txtLoginGetCode;
    @BindView(R.id.Login_cBoxAgreement)
    CheckBox cBoxAgreement;
    @BindView(R.id.Login_tvAgreement)
    TextView tvAgreement;

    /**
     * Used only to send the login-finished broadcast when no channel-information step follows.
     */
    private LocalBroadcastManager localBroadcastManager;
    // 登录类型校验后的效果
    @BindView(R.id.linear_layout_code)
    LinearLayout linearLayoutCode;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        StatusBarUtil.setTransparentForImageView(this, null);
        txtRole.setText("星河代理");
        // The label must keep the exact character positions agreementLabelFormat expects, because
        // the link spans are placed by fixed indices.
        agreementLabelFormat("我已阅读并同意用户服务协议及隐私政策");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        btnLogin.setOnClickListener(this);
        txtLoginGetCode.setOnClickListener(this);
        imgLoginCode.setOnClickListener(this);
        // Every change that leaves 11 or more characters shows the code row and sends a new type
        // check, so typing a 12th character triggers a second request; shorter input hides the
        // row.
        editLoginUsername.addTextChangedListener(new MyTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               if(s != null && s.length() >= 11){
                   linearLayoutCode.setVisibility(View.VISIBLE);
                   checkLoginType();
               }else{
                   linearLayoutCode.setVisibility(View.GONE);
               }
            }
        });
        // Login is enabled only while the code has at least 4 characters and the code row is
        // visible: "12" keeps it disabled and "1234" enables it. The check runs only when the code
        // text changes, so hiding the row later does not by itself disable the button.
        editLoginCode.addTextChangedListener(new MyTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if(s.toString().length() >= 4 && linearLayoutCode.getVisibility() == View.VISIBLE){
                    btnLogin.setEnabled(true);
                }else{
                    btnLogin.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch validates in order and returns at the first failure with a toast, so no
        // request starts with an empty required field.
        switch (v.getId()) {
            case R.id.btn_login:
                if(TextUtils.isEmpty(editLoginUsername.getText().toString())) {
                    App.showToast("请输入帐号");
                    return;
                }
                if(TextUtils.isEmpty(editLoginPwd.getText().toString())) {
                    App.showToast("请输入登录密码");
                    return;
                }
                if(TextUtils.isEmpty(editLoginCode.getText().toString())) {
                    App.showToast("请输入验证码");
                    return;
                }
                // The agreement check runs last, only after the account name, password and code
                // are all filled in.
                if (!cBoxAgreement.isChecked()) {
                    Toast.makeText(this, "请先阅读并同意相关协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                goLogin();
                break;
            // Both the image refresh and the SMS request require a non-empty account name,
            // although getImgCode itself does not send the name.
            case R.id.img_login_code:
                if(TextUtils.isEmpty(editLoginUsername.getText().toString())) {
                    App.showToast("请输入帐号");
                    return;
                }
                getImgCode();
                break;
            case R.id.txt_login_get_code:
                if(TextUtils.isEmpty(editLoginUsername.getText().toString())) {
                    App.showToast("请输入帐号");
                    return;
                }
                getSmsCode();
                break;
        }
    }

    /**
     * 登录方式校验
     */
    private void checkLoginType(){
        // Posts the account name to the type endpoint behind the progress dialog, which the
        // callback's afterFirstExecute hook dismisses.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userName", editLoginUsername.getText().toString());
        loadProgressDialog.setMessage("登录方式校验中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/login/code/type", jsonObject, new BaseNetworkCallBack<Integer>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<Integer> appData) {
                super.doSuccess(mContext, appData);
                // A ret of "1" means success. Data 0 selects SMS codes, and data 1 selects the
                // image code, which is fetched at once; any other value leaves both views as they
                // were.
                if ("1".equals(appData.getRet())) {
                    if(appData.getData() == 0){
                        imgLoginCode.setVisibility(View.GONE);
                        txtLoginGetCode.setVisibility(View.VISIBLE);
                    }else if(1 == appData.getData()){
                        txtLoginGetCode.setVisibility(View.GONE);
                        imgLoginCode.setVisibility(View.VISIBLE);
                        getImgCode();
                    }
                } else {
                    // Falls back to a generic message when the server supplies no errMsg; goLogin
                    // uses the same fallback.
                    App.showToast(appData.getErrMsg() == null ? "请求处理失败,请稍后在试" : appData.getErrMsg());
                }
            }

            @Override
            public void requestError(Context mContext, String error) {
                super.requestError(mContext, error);
            }
        });
    }

    private void goLogin() {
        // The body carries the account name, the password passed through
        // Base64Utils.encryptBASE64, the typed code and a fixed accessCode value.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userName", editLoginUsername.getText().toString());
        jsonObject.put("password", Base64Utils.encryptBASE64(editLoginPwd.getText().toString()));
        jsonObject.put("code", editLoginCode.getText().toString());
        jsonObject.put("accessCode","android30B");
        loadProgressDialog.setMessage("登录中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/login", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                loadProgressDialog.dismiss();
                // The typed password is cleared once the request reaches this hook, so a retry
                // needs the password typed again.
                editLoginPwd.setText("");
            }

            @Override
            public void doSuccess(Context mContext, AppData<JSONObject> appData) {
                super.doSuccess(mContext, appData);
                if ("1".equals(appData.getRet())) {
                    // A ret of "1" alone is not enough: the data must also hold a non-empty snId,
                    // otherwise a login error toast is shown and nothing is stored.
                    if(appData.getData().containsKey("snId") && !StringUtil.isEmpty(appData.getData().getString("snId"))) {
                        App.showToast("登录成功");
                        JSONObject _jsonObject = appData.getData();
                        // loginInfo keeps the whole response data as JSON text, and cookieKey is
                        // overwritten with snId, replacing any cookie value that getImgCode
                        // stored.
                        sharePreferenceHelper.writeData("loginInfo", appData.getData().toJSONString());
                        sharePreferenceHelper.writeData("loginUserName", editLoginUsername.getText().toString());
                        sharePreferenceHelper.writeData("cookieKey", appData.getData().getString("snId"));
                        App.isLogin = true;
                        //跳转渠道信息收集界面
                        if(_jsonObject.containsKey("realInfoStatus")){
                            ChannelModifyActivity.show(LoginActivity.this);
                            finish();
                        }else {
                            MainActivity.show(LoginActivity.this);
                            // The finish broadcast goes through LocalBroadcastManager, so it
                            // reaches only receivers registered in this app's process.
                            localBroadcastManager.sendBroadcast(new Intent("com.bratetra.RECEIVER_LOGIN_FINISH"));
                            LoginActivity.this.finish();
                        }
                    }else{
                    	App.showToast("登录异常,请稍后在试!");
                    }
                } else {
                    App.showToast(appData.getErrMsg() == null ? "请求处理失败,请稍后在试" : appData.getErrMsg());
                }
            }
        });
    }

    //通过图片施放地址获取图片验证码
    private void getImgCode() {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            // The t parameter is the current time in milliseconds plus a random 0 to 9, so
            // repeated requests use different URLs; for example, a clock of 5000 plus 7 gives
            // t=5007.
            stringBuffer.append("https://agent.portal.example").append("/code.do").append("?t=").append((System.currentTimeMillis() + new Random().nextInt(10)));
            commonPresenter.requestImageCode(stringBuffer.toString(), new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    App.showToast("获取验证码失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        Headers head = response.headers();
                        // 只记录头名称,不记录会话 Cookie
                        Log.i("heads", head.names().toString());
                        // head.get yields a single Set-Cookie value, and splitting on ";" keeps
                        // only its name=value part: "SID=ab; Path=/" becomes "SID=ab".
                        String setCookie = head.get("Set-Cookie");
                        if (!StringUtil.isEmpty(setCookie)) {
                            String[] cookies = setCookie.split(";");
                            sharePreferenceHelper.writeData("cookieKey", cookies[0]);
                        }
                        // The decoded bitmap is posted to mHandler as what 293, so the ImageView
                        // is set on the handler's thread rather than inside this network callback.
                        Message message = new Message();
                        message.what = 293;
                        message.obj = BitmapFactory.decodeStream(response.body().byteStream());
                        mHandler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The response is closed in finally whether decoding succeeds or throws.
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取短信验证码
     */
    private void getSmsCode() {
        // No progress dialog is shown here. On success, a toast appears and mHandler is handed to
        // UiUtils.changeButtonUi with the value 60.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userName", editLoginUsername.getText().toString());
        commonPresenter.requestPost("/app/login/smscode/get", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void doSuccess(Context mContext, AppData<JSONObject> appData) {
                super.doSuccess(mContext, appData);
                App.showToast("验证码发送成功");
                UiUtils.changeButtonUi(mHandler, 60);
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor during activity construction, so messages are
     * handled on the main thread's looper. what 291 shows "<n>秒后重新发送" and locks the code button,
     * 292 restores it, and 293 sets the captcha image.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                txtLoginGetCode.setText(msg.obj + "秒后重新发送");
                txtLoginGetCode.setClickable(false);
            } else if (msg.what == 292) {
                // For 292, msg.obj is prefixed to the label text and the button becomes clickable
                // again.
                txtLoginGetCode.setText(msg.obj + "获取验证码");
                txtLoginGetCode.setClickable(true);
            } else if (msg.what == 293) {
                imgLoginCode.setImageBitmap((Bitmap) msg.obj);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Static launcher that starts this activity from any context, with no extras or flags.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 标签文字处理
     */
    private void agreementLabelFormat(String content) {
        SpannableString spannableString = new SpannableString(content);
        String url_user = "https://www.portal.example/active/privacyAgreementYH";
        String url_user_life = "https://www.portal.example/active/privacyAgreementYS";
        String title_user = "用户服务协议";
        String title_user_life = "用户隐私政策";
        // The indices fit the 18-character label: 7 to 13 covers 用户服务协议, and 14 to the end covers
        // 隐私政策. Changing the label text shifts which characters are clickable.
        spannableString.setSpan(getClickableSpan(url_user, title_user), 7, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(getClickableSpan(url_user_life, title_user_life), 14, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreement.setText(spannableString);
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Each span opens WebViewActivity with a JSON object holding the page url and title. The title
     * can differ from the clicked text: the second link is titled 用户隐私政策.
     */
    private ClickableSpan getClickableSpan(final String url, final String title) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", url);
                jsonObject.put("title", title);
                WebViewActivity.show(LoginActivity.this, jsonObject);
            }
        };
    }
}
