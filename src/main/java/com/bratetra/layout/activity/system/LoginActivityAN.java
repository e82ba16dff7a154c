/*
 * Runs the channel-agent login screen. Typing an 11-character account asks the server which check
 * applies and switches between password-only, SMS code, image code and liveness panels. A login
 * tap checks the fields, then the location permission, then records AMap privacy consent and takes
 * a single location fix. The fix's listener saves the coordinates to preferences and calls
 * goLogin, which either posts a code login or gets a verify token and opens the liveness screen.
 * The liveness result comes back as a local broadcast. Both paths end in loginSuccessNext, which
 * stores the session and picks the next screen by channel level.
 */
package com.bratetra.layout.activity.system;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bratetra.App;
import com.bratetra.MainActivity;
import com.bratetra.Manager.PermissionManager;
import com.bratetra.Model.DeviceBaseInfo;
import com.bratetra.Model.T_Model.Tb_AddressCode;
import com.bratetra.NViews.AgentN.AgentMainActivityN;
import com.bratetra.R;
import com.bratetra.layout.activity.AliveCertify.AliveCertifyActivity;
import com.bratetra.layout.activity.user.ChannelModifyActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.Base64Utils;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.MyTextWatcher;
import com.bratetra.widget.dialog.MyConfirmNDialog;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 【渠道代理】登录逻辑（样式N）
 */
public class LoginActivityAN extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.Login_AN_etPhoneNumber)
  MyEditText etPhoneNumber;
  @BindView(R.id.Login_AN_etPassword)
  MyEditText etPassword;
  @BindView(R.id.Login_AN_ivPasswordVisible)
  ImageView ivPasswordVisible;
  @BindView(R.id.Login_AN_etSmsCode)
  MyEditText etSmsCode;
  @BindView(R.id.Login_AN_btnRequestSmsCode)
  Button btnRequestSmsCode;
  @BindView(R.id.Login_AN_ivRequestImgCode)
  ImageView ivRequestImgCode;
  @BindView(R.id.Login_AN_cBoxAgreement)
  CheckBox cBoxAgreement;
  @BindView(R.id.Login_AN_btnLogin)
  Button btnLogin;
  @BindView(R.id.Login_AN_lLayoutSmsCode)
  LinearLayout lLayoutSmsCode;
  @BindView(R.id.Login_AN_lLayoutType)
  LinearLayout lLayoutType;
  @BindView(R.id.Login_AN_tvTypeCode)
  TextView tvTypeCode;
  @BindView(R.id.Login_AN_tvTypeAlive)
  TextView tvTypeAlive;
  @BindView(R.id.Login_AN_lLayoutPassword)
  LinearLayout lLayoutPassword;
  @BindView(R.id.Login_AN_lLayoutTypeAlive)
  LinearLayout lLayoutTypeAlive;

  /**
   * Request code passed to ActivityCompat.requestPermissions in showPermissionDialog and matched
   * again in onRequestPermissionsResult.
   */
  private final static int PERMISSION_LOCATION_CODE = 1000;
  private Context mContext;
  private LocalBroadcastManager localBroadcastManager;
  private MyAliveCertifyFinishReceiver myAliveCertifyFinishReceiver;

  /**
   * UUID is the device identity sent as "uuid". Latitude and Longitude are read from preferences
   * in initWidget and re-read in saveLocation; an empty value stops both login submissions.
   */
  private String UUID = "";
  private String Latitude = "";
  private String Longitude = "";

  /**
   * Timer for the SMS resend countdown; its task runs off the main thread, decrements CDValue
   * (seconds left) and reports to the UI only through mHandler.
   */
  private Timer countDownTimer;
  private int CDValue;
  /**
   * colorY/colorN colour the SMS button when enabled/disabled; colorTypeY/colorTypeN mark the
   * selected and unselected login-mode tab.
   */
  private int colorY;
  private int colorN;
  private int colorTypeY;
  private int colorTypeN;
  private boolean isPswVisible = false;

  /**
   * Chooses the goLogin branch and whether the code field is required on login; set by showAliveUI
   * and showVerifyTypeAliveUI, cleared by checkLoginType and showVerifyTypeSmsUI.
   */
  private boolean isAliveType = false;

  private MyConfirmNDialog permissionDialog;

  /**
   * Moves results from background threads (OkHttp callback, Timer task) onto the UI thread: 293
   * shows the captcha bitmap, 1001 disables the SMS button and shows seconds left from arg1, 1002
   * restores it.
   */
  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 293:
          ivRequestImgCode.setImageBitmap((Bitmap) msg.obj);
          break;
        case 1001:
          btnRequestSmsCode.setTextColor(colorN);
          btnRequestSmsCode.setEnabled(false);
          btnRequestSmsCode.setText(msg.arg1 + "s后再获取");
          break;
        case 1002:
          btnRequestSmsCode.setTextColor(colorY);
          btnRequestSmsCode.setText("获取验证码");
          btnRequestSmsCode.setEnabled(true);
          break;
        default:
          break;
      }
    }
  };

  public static void actionStart(Context mContext) {
    mContext.startActivity(new Intent(mContext, LoginActivityAN.class));
  }

  /**
   * The timer is cancelled so it stops posting to a finished screen, the location client is
   * released, and the receiver registered in initData is removed.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    cancelCountDownTimer();
    if (mLocationClient != null) {
      mLocationClient.onDestroy();
      mLocationClient = null;
    }
    if (localBroadcastManager != null && myAliveCertifyFinishReceiver != null) {
      localBroadcastManager.unregisterReceiver(myAliveCertifyFinishReceiver);
    }
  }


  /**
   * 初始化控件
   */
  @Override
  protected void initWidget() {
    super.initWidget();
    mContext = this;

    // Coordinates start from values saved by an earlier fix; each login attempt refreshes them
    // through saveLocation.
    UUID = DeviceBaseInfo.getIdentity();
    Latitude = (String) SPUtils.get(mContext, "L_Latitude", "");
    Longitude = (String) SPUtils.get(mContext, "L_Longitude", "");

    colorY = getResources().getColor(R.color.sms_y_text_color);
    colorN = getResources().getColor(R.color.sms_n_text_color);
    colorTypeY = getResources().getColor(R.color.color_Theme_Blue);
    colorTypeN = getResources().getColor(R.color.color_Text_Light_N);

    // Created here because registerReceiver (called from initData) and the login-finish broadcasts
    // both use it.
    localBroadcastManager = LocalBroadcastManager.getInstance(mContext);

    ivPasswordVisible.setOnClickListener(this::onClick);
    btnRequestSmsCode.setOnClickListener(this::onClick);
    ivRequestImgCode.setOnClickListener(this::onClick);
    tvTypeCode.setOnClickListener(this::onClick);
    tvTypeAlive.setOnClickListener(this::onClick);
    lLayoutTypeAlive.setOnClickListener(this::onClick);
    btnLogin.setOnClickListener(this::onClick);

    /**
     * 手机号码输入变化监听
     */
    etPhoneNumber.setOnTextChangedListener(new MyTextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // initData caps the field at 11 characters, so this branch runs when the account is
        // complete; each change at that length sends a new type-check request, and shorter text
        // falls back to the password-only layout.
        if (s != null && s.length() >= 11) {
          checkLoginType();
        } else {
          showNormalUI();
        }
      }
    });

  }

  /**
   * 初始化操作
   */
  @Override
  protected void initData() {
    super.initData();

    etPhoneNumber.setEditTextHint("请输入登录账号");
    etPassword.setEditTextHint("请输入登录密码");
    etSmsCode.setEditTextHint("请输入验证码");
    etPhoneNumber.setEditTextInputType(InputType.TYPE_CLASS_PHONE, false);
    etPassword.setTransformationMethod(false);
    // Account input is limited to 11 characters and the code to 6.
    etPhoneNumber.setInputLength(11);
    etSmsCode.setInputLength(6);

    agreementLabelFormat("我已阅读并同意用户协议及隐私政策");

    // Relies on localBroadcastManager, which initWidget has already created.
    registerReceiver();
  }


  /**
   * 注册广播
   */
  private void registerReceiver() {
    /** 活体认证完成 */
    IntentFilter intentFilter = new IntentFilter();
    // The same action string is checked again in MyAliveCertifyFinishReceiver.onReceive; it must
    // match what the liveness screen broadcasts.
    intentFilter.addAction("com.bratetra.RECEIVER_ALIVE_LOGIN_CERTIFY_FINISH");
    myAliveCertifyFinishReceiver = new MyAliveCertifyFinishReceiver();
    localBroadcastManager.registerReceiver(myAliveCertifyFinishReceiver, intentFilter);
  }

  /**
   * 添加布局xml
   *
   * @return 布局id
   */
  @Override
  protected int getContextLayoutId() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      //状态栏透明
      getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
    }
    return R.layout.activity_login_agent_n;
  }

  /**
   * 校验登录方式
   */
  private void checkLoginType() {
    // Asks the server for this account's check mode, shown as an integer: 0 SMS, 1 image code
    // (fetched at once), 2 or 4 liveness only, 3 tabs with SMS selected. Any other value leaves
    // the layout as it is.
    JSONObject reqMap = new JSONObject();
    reqMap.put("userName", etPhoneNumber.getEditText());

    loadProgressDialog.setMessage("登录方式校验中...");
    loadProgressDialog.show();

    commonPresenter.requestPost("/app/login/code/type", reqMap, new BaseNetworkCallBack<Integer>() {
      @Override
      public void afterFirstExecute(Context mContext) {
        super.afterFirstExecute(mContext);
        loadProgressDialog.dismiss();
      }

      @Override
      public void doSuccess(Context context, AppData<Integer> tData) {
        super.doSuccess(context, tData);

        if ("1".equals(tData.getRet())) {

          // Reset first so only showAliveUI can turn liveness back on for this account.
          isAliveType = false;

          if (tData.getData() == 0) {
            showSmsCodeUI();
          } else if (1 == tData.getData()) {
            showImgCodeUI();
            getImgCode();
          } else if (2 == tData.getData() || 4 == tData.getData()) {
            showAliveUI();
          } else if (3 == tData.getData()) {
            showVerifyTypeSmsUI();
          }

        } else {
          // Uses the server message when there is one, otherwise a generic retry prompt.
          App.showToast(tData.getErrMsg() == null ? "请求处理失败,请稍后在试" : tData.getErrMsg());
        }

      }

      @Override
      public void requestError(Context mContext, String ex) {
        super.requestError(mContext, ex);
      }
    });
  }

  /**
   * 图片验证码获取
   */
  private void getImgCode() {
    // Builds the captcha URL with a "t" query value of the current milliseconds plus a random 0 to
    // 9, e.g. 1000 + 3 gives "?t=1003", so every request gets a new image.
    try {
      StringBuffer stringBuffer = new StringBuffer();
      stringBuffer.append("https://agent.company.example");
      stringBuffer.append("/code.do");
      //追加时间戳参数
      stringBuffer.append("?t=");
      stringBuffer.append(System.currentTimeMillis() + new Random().nextInt(10));
      commonPresenter.requestImageCode(stringBuffer.toString(), new okhttp3.Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
          App.showToast("获取验证码失败");
        }

        @Override
        public void onResponse(Call call, Response response) {
          try {
            //保存cookie
            String setCookie = response.headers().get("Set-Cookie");
            if (!StringUtil.isEmpty(setCookie)) {
              String[] split = setCookie.split(";");
              sharePreferenceHelper.writeData("cookieKey", split[0]);
            }
            // The bitmap is decoded on the OkHttp thread and handed to the UI thread as message
            // 293, because views may only be touched there.
            Message msg = new Message();
            msg.what = 293;
            msg.obj = BitmapFactory.decodeStream(response.body().byteStream());
            mHandler.sendMessage(msg);
          } catch (JSONException e) {
            e.printStackTrace();
          } finally {
            // Always closes the response so its body and connection are released even if decoding
            // fails.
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
    // Disables the button for the request and enables it again in afterFirstExecute; on success a
    // 60-second countdown starts with no delay and disables it again through messages 1001.
    JSONObject reqMap = new JSONObject();
    reqMap.put("userName", etPhoneNumber.getEditText());

    btnRequestSmsCode.setEnabled(false);
    commonPresenter.requestPost("/app/login/smscode/get", reqMap, new BaseNetworkCallBack<JSONObject>() {
      @Override
      public void afterFirstExecute(Context mContext) {
        super.afterFirstExecute(mContext);
        btnRequestSmsCode.setEnabled(true);
      }

      @Override
      public void doSuccess(Context context, AppData<JSONObject> tData) {
        super.doSuccess(context, tData);
        App.showToast("验证码发送成功");
        startCountDownTimer(60, 0);
      }
    });
  }

  /**
   * 登录
   */
  private void goLogin() {

    // isAliveType is set by the type check or the tabs before the user can reach here.
    if (!isAliveType) {
      goCodeLogin();
    } else {
      goAliveLogin();
    }
  }

  /**
   * 短信/图片登录
   */
  private void goCodeLogin() {

    // Code login needs saved coordinates; saveLocation runs just before this and may have left
    // them empty.
    if (Latitude == null || Latitude.equals("")
        || Longitude == null || Longitude.equals("")) {
      App.showToast("请先获取定位信息再进行登录");
      return;
    }

    JSONObject reqMap = new JSONObject();
    reqMap.put("userName", etPhoneNumber.getEditText());
    // The password is Base64-encoded. "code" holds either the SMS or the image code, since both
    // modes share etSmsCode.
    reqMap.put("password", Base64Utils.encryptBASE64(etPassword.getEditText()));
    reqMap.put("code", etSmsCode.getEditText());
    reqMap.put("accessCode", "android30B");
    reqMap.put("uuid", UUID);
    reqMap.put("latitude", Latitude == null ? "" : Latitude);
    reqMap.put("longitude", Longitude == null ? "" : Longitude);


    loadProgressDialog.setMessage("登录中...");
    loadProgressDialog.show();

    commonPresenter.requestPost("/app/login", reqMap, new BaseNetworkCallBack<JSONObject>() {
      @Override
      public void afterFirstExecute(Context mContext) {
        super.afterFirstExecute(mContext);
        loadProgressDialog.dismiss();
      }

      @Override
      public void doSuccess(Context context, AppData<JSONObject> tData) {
        super.doSuccess(context, tData);
        loginSuccessNext(tData);
      }
    });
  }

  /**
   * 活体登录
   */
  private void goAliveLogin() {
    // Sends the account and encoded password only (no location); the location check comes later in
    // aliveCertifyResultSubmit.
    JSONObject reqMap = new JSONObject();
    reqMap.put("msisdn", etPhoneNumber.getEditText());//手机号
    reqMap.put("password", Base64Utils.encryptBASE64(etPassword.getEditText()));//编码后的密码

    loadProgressDialog.setMessage("验证中...");
    loadProgressDialog.show();

    commonPresenter.requestPost("/app/login/loginVerifyToken", reqMap, new BaseNetworkCallBack<JSONObject>() {
      @Override
      public void afterFirstExecute(Context mContext) {
        super.afterFirstExecute(mContext);
        loadProgressDialog.dismiss();
      }

      @Override
      public void doSuccess(Context context, AppData<JSONObject> tData) {
        super.doSuccess(context, tData);

        JSONObject dataMap = tData.getData();
        // verifyToken, custName and custCode must all be non-empty before the liveness screen
        // opens, which receives them along with the account number.
        if (dataMap != null
            && isValueOK(dataMap, "verifyToken")
            && isValueOK(dataMap, "custName")
            && isValueOK(dataMap, "custCode")) {
          AliveCertifyActivity.actionStart(mContext,
              dataMap.getString("verifyToken"),
              dataMap.getString("custName"),
              dataMap.getString("custCode"),
              etPhoneNumber.getEditText());
        } else {
          Toast.makeText(mContext, "活体模式验证失败", Toast.LENGTH_SHORT).show();
        }

      }
    });
  }

  /**
   * 活体认证
   */
  private void aliveCertifyResultSubmit(String phoneNum, String token) {

    // Called from the broadcast receiver with the phone number and token the liveness screen
    // returned; needs the same saved coordinates as code login.
    if (Latitude == null || Latitude.equals("")
        || Longitude == null || Longitude.equals("")) {
      App.showToast("请先获取定位信息再进行登录");
      return;
    }

    JSONObject reqMap = new JSONObject();
    reqMap.put("msisdn", phoneNum);
    reqMap.put("verifyToken", token);
    reqMap.put("accessCode", "android30B");
    reqMap.put("uuid", UUID);
    reqMap.put("latitude", Latitude == null ? "" : Latitude);
    reqMap.put("longitude", Longitude == null ? "" : Longitude);


    loadProgressDialog.setMessage("验证中");
    loadProgressDialog.show();

    commonPresenter.requestPost("/app/login/appVerifyTokenFaceLiveLogin", reqMap, new BaseNetworkCallBack<JSONObject>() {
      @Override
      public void afterFirstExecute(Context mContext) {
        super.afterFirstExecute(mContext);
        loadProgressDialog.dismiss();
      }

      @Override
      public void doSuccess(Context context, AppData<JSONObject> tData) {
        super.doSuccess(context, tData);

        loginSuccessNext(tData);
      }
    });
  }

  /**
   * 登录成功处理逻辑
   *
   * @param tData 返回数据
   */
  private void loginSuccessNext(AppData<JSONObject> tData) {
    // Login counts only when ret is "1" and the data holds a non-empty snId; otherwise a toast is
    // shown and the screen stays open.
    if ("1".equals(tData.getRet())) {

      if (tData.getData().containsKey("snId")
          && !StringUtil.isEmpty(tData.getData().getString("snId"))) {
        App.showToast("登录成功");

        JSONObject dataMap = tData.getData();
        /**
         * 存储登录信息
         */
        sharePreferenceHelper.writeData("loginInfo", tData.getData().toJSONString());
        sharePreferenceHelper.writeData("loginUserName", etPhoneNumber.getEditText());
        sharePreferenceHelper.writeData("loginRealName", getJsonValue(dataMap, "channelName"));
        //刷新cookie键，
        sharePreferenceHelper.writeData("cookieKey", tData.getData().getString("snId"));
        App.isLogin = true;

        // A missing or empty channelLevel counts as 3. Only level 1 gets MS_AGENT_2 and opens
        // AgentMainActivityN; any other level, e.g. 2, gets MS_AGENT_1.
        int channelLevel = isValueOK(dataMap, "channelLevel") ? dataMap.getIntValue("channelLevel") : 3;
        if (channelLevel == 1) {
          sharePreferenceHelper.writeData("role", LoginRole.MS_AGENT_2.getKey());
          sharePreferenceHelper.writeData("LastLoginAgentRole", LoginRole.MS_AGENT_2.getKey());
          AgentMainActivityN.actionStart(mContext);
          // Sends the login-finish broadcast for any other screens that listen for it, then closes
          // this one.
          localBroadcastManager.sendBroadcast(new Intent("com.bratetra.RECEIVER_LOGIN_FINISH"));
          finish();
        } else {
          sharePreferenceHelper.writeData("role", LoginRole.MS_AGENT_1.getKey());
          sharePreferenceHelper.writeData("LastLoginAgentRole", LoginRole.MS_AGENT_1.getKey());
          //判断是否需要更新资料
          if (dataMap.containsKey("realInfoStatus")) {
            ChannelModifyActivity.show(mContext);
            finish();
          } else {
            MainActivity.show(mContext);
            localBroadcastManager.sendBroadcast(new Intent("com.bratetra.RECEIVER_LOGIN_FINISH"));
            finish();
          }
        }
      } else {
        App.showToast("登录异常,请稍后在试!");
      }
    } else {
      App.showToast(tData.getErrMsg() == null ? "请求处理失败,请稍后在试" : tData.getErrMsg());
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.Login_AN_ivPasswordVisible:
        isPswVisible = !isPswVisible;
        setPswVisible(isPswVisible);
        break;
      case R.id.Login_AN_btnRequestSmsCode:
        // The SMS and image code requests both need a non-empty account first.
        if (etPhoneNumber.getEditText().equals("")) {
          App.showToast("请输入登录账号");
          return;
        } else {
          getSmsCode();
        }
        break;
      case R.id.Login_AN_ivRequestImgCode:
        if (etPhoneNumber.getEditText().equals("")) {
          App.showToast("请输入登录账号");
          return;
        } else {
          getImgCode();
        }
        break;
      case R.id.Login_AN_btnLogin:
      case R.id.Login_AN_lLayoutTypeAlive:
        // The login button and the liveness panel share these checks: exactly 11 characters, a
        // password, a code unless in liveness mode, and agreement accepted. Passing them starts
        // the permission → location → login chain, not a direct login.
        if (etPhoneNumber.getEditText().equals("") || etPhoneNumber.getEditText().length() != 11) {
          App.showToast("请输入正确的登录账号");
          return;
        }
        if (etPassword.getEditText().equals("")) {
          App.showToast("请输入登录密码");
          return;
        }
        if (!isAliveType && etSmsCode.getEditText().equals("")) {
          App.showToast("请输入验证码");
          return;
        }
        if (!cBoxAgreement.isChecked()) {
          App.showToast("请先阅读并同意相关协议");
          return;
        }
        checkUserLocationPermissions();
        break;
      case R.id.Login_AN_tvTypeCode:
        showVerifyTypeSmsUI();
        break;
      case R.id.Login_AN_tvTypeAlive:
        showVerifyTypeAliveUI();
        break;
      default:
        break;
    }
  }

  /**
   * 协议标签格式化
   */
  private void agreementLabelFormat(String sourceStr) {
    // Span ranges are fixed character offsets, 7 to 11 and 12 to the end of the text, so changing
    // the label text means changing these numbers too.
    SpannableString msp = new SpannableString(sourceStr);

    msp.setSpan(getClickableSpan("https://www.company.example/active/privacyAgreementYH", "用户服务协议"), 7, 11, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    msp.setSpan(getClickableSpan("https://www.company.example/active/privacyAgreementYS", "用户隐私政策"), 12, sourceStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

    cBoxAgreement.setText(msp);
    // ClickableSpan gets no taps unless the TextView has LinkMovementMethod.
    cBoxAgreement.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * @param url   url
   * @param title 标题
   */
  private ClickableSpan getClickableSpan(final String url, final String title) {
    // Each span opens WebViewActivity with its own url and title.
    return new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        JSONObject params = new JSONObject();
        params.put("url", url);
        params.put("title", title);
        WebViewActivity.show(mContext, params);
      }
    };
  }

  /**
   * 显示密码/隐藏密码
   */
  private void setPswVisible(boolean isChecked) {
    if (isChecked) {
            /* 如果选中，显示密码 */
      ivPasswordVisible.setImageResource(R.mipmap.icon_login_psw_y);
    } else {
            /* 否则隐藏密码 */
      ivPasswordVisible.setImageResource(R.mipmap.icon_login_psw_n);
    }
    // true shows the password as plain text and false masks it, matching the icon set above.
    etPassword.setTransformationMethod(isChecked);
  }


  /**
   * 启动获取验证码倒计时
   */
  private void startCountDownTimer(int setTime, int pretendTime) {
    // The old timer is cancelled and nulled, so a new Timer is always made. The first tick comes
    // after pretendTime ms, then one every 1000 ms.
    cancelCountDownTimer();
    CDValue = setTime;
    if (countDownTimer == null) {
      countDownTimer = new Timer();
    }

    countDownTimer.schedule(new TimerTask() {
      @Override
      public void run() {
        // With setTime 60 the ticks show 59 down to 0; the next tick finds 0, stops the timer and
        // posts 1002, about 60 seconds after the first.
        if (CDValue > 0) {
          CDValue--;
          Message msg = new Message();
          msg.what = 1001;
          msg.arg1 = CDValue;
          mHandler.sendMessage(msg);
        } else {
          cancelCountDownTimer();
          mHandler.sendEmptyMessage(1002);
        }
      }
    }, pretendTime, 1000);
  }

  /**
   * 结束获取验证码倒计时
   */
  private void cancelCountDownTimer() {
    if (countDownTimer != null) {
      // A cancelled Timer cannot schedule again, so the field is nulled for startCountDownTimer to
      // make a new one.
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }

  /**
   * 【样式：初始状态】UI界面
   */
  private void showNormalUI() {
    // Password only: tabs, code row and liveness panel are hidden, as when the account is shorter
    // than 11 characters.
    lLayoutType.setVisibility(View.GONE);
    lLayoutPassword.setVisibility(View.VISIBLE);
    lLayoutSmsCode.setVisibility(View.GONE);
    lLayoutTypeAlive.setVisibility(View.GONE);
  }

  /**
   * 【样式：短信验证】UI界面
   */
  private void showSmsCodeUI() {
    // SMS mode reuses the code row with the request button and no captcha image.
    lLayoutType.setVisibility(View.GONE);
    lLayoutPassword.setVisibility(View.VISIBLE);
    lLayoutSmsCode.setVisibility(View.VISIBLE);
    ivRequestImgCode.setVisibility(View.GONE);
    btnRequestSmsCode.setVisibility(View.VISIBLE);
    lLayoutTypeAlive.setVisibility(View.GONE);
  }

  /**
   * 【样式：图片验证】UI界面
   */
  private void showImgCodeUI() {
    // Image-code mode shows the captcha image (tap to refresh) instead of the SMS button; the code
    // still goes into etSmsCode.
    lLayoutType.setVisibility(View.GONE);
    lLayoutPassword.setVisibility(View.VISIBLE);
    lLayoutSmsCode.setVisibility(View.VISIBLE);
    ivRequestImgCode.setVisibility(View.VISIBLE);
    btnRequestSmsCode.setVisibility(View.GONE);
    lLayoutTypeAlive.setVisibility(View.GONE);
  }

  /**
   * 【样式：活体验证】UI界面
   */
  private void showAliveUI() {
    // Liveness-only mode shows no tabs, code row or liveness panel, so the login button alone
    // starts the liveness path.
    isAliveType = true;

    lLayoutType.setVisibility(View.GONE);
    lLayoutPassword.setVisibility(View.VISIBLE);
    lLayoutSmsCode.setVisibility(View.GONE);
    lLayoutTypeAlive.setVisibility(View.GONE);
  }

  /**
   * 【登录方式：短信验证】UI界面
   */
  private void showVerifyTypeSmsUI() {
    // Mode 3 default and the SMS tab tap: both tabs shown, SMS highlighted, code row visible.
    isAliveType = false;

    tvTypeCode.setTextColor(colorTypeY);
    tvTypeAlive.setTextColor(colorTypeN);

    lLayoutType.setVisibility(View.VISIBLE);
    lLayoutPassword.setVisibility(View.VISIBLE);
    lLayoutSmsCode.setVisibility(View.VISIBLE);
    ivRequestImgCode.setVisibility(View.GONE);
    btnRequestSmsCode.setVisibility(View.VISIBLE);
    lLayoutTypeAlive.setVisibility(View.GONE);
  }

  /**
   * 【登录方式：活体验证】UI界面
   */
  private void showVerifyTypeAliveUI() {
    // With the liveness tab selected, its panel shows, and onClick treats a tap on it the same as
    // the login button.
    isAliveType = true;
    tvTypeCode.setTextColor(colorTypeN);
    tvTypeAlive.setTextColor(colorTypeY);

    lLayoutType.setVisibility(View.VISIBLE);
    lLayoutPassword.setVisibility(View.VISIBLE);
    lLayoutSmsCode.setVisibility(View.GONE);
    lLayoutTypeAlive.setVisibility(View.VISIBLE);
  }

  /**
   * 广播 -- 活体认证完成
   */
  public class MyAliveCertifyFinishReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Submits only when both extras are present; otherwise asks the user to retry.
      if (intent.getAction().equals("com.bratetra.RECEIVER_ALIVE_LOGIN_CERTIFY_FINISH")) {

        String phoneNumber = intent.getStringExtra("phoneNumber");
        String accessToken = intent.getStringExtra("accessToken");

        if (phoneNumber != null && accessToken != null) {
          aliveCertifyResultSubmit(phoneNumber, accessToken);
        } else {
          App.showToast("活体验证失败，请重试");
        }
      }
    }
  }


  /**
   * 共同方法：判断 key值 是否存在map 且 不为null 且 value不为空
   *
   * @param map 存储的内容
   * @param key key值
   */
  public boolean isValueOK(JSONObject map, String key) {
    // False for a null map, a missing key, a null value or ""; e.g. {"a":""} gives false, while
    // {"a":0} gives true because getString returns "0".
    return map != null && map.containsKey(key) && map.getString(key) != null && !map.getString(key).equals("");
  }

  /**
   * 获取验证完成的分数
   */
  private double getVerifyScore(String metaInfo) {
    // Reads "score" from the metaInfo JSON text, or 0 when the key is missing.
    JSONObject mapMetaInfo = JSONObject.parseObject(metaInfo);
    return mapMetaInfo.containsKey("score") ? mapMetaInfo.getDoubleValue("score") : 0;
  }

  /**
   * 【获取 jsonkey的值】
   *
   * @param map 存储的内容
   * @param key key值
   * @return value
   */
  private String getJsonValue(JSONObject map, String key) {
    // Gives "" instead of null so the value can be written to preferences directly.
    if (map != null && map.containsKey(key) && map.getString(key) != null) {
      return map.getString(key);
    }
    return "";
  }

  /**
   * 【弹出定位权限】
   */
  private void showPermissionDialog(String message) {
    // Only result 1 (the confirm button) asks for fine and coarse location together under
    // PERMISSION_LOCATION_CODE; any other result does nothing.
    permissionDialog = new MyConfirmNDialog.Builder(mContext)
        .setTitle("温馨提示")
        .setMessage(message, "去开启")
        .setOnDialogConfirmListener(result -> {
          if (result == 1) {//去开启
            ActivityCompat.requestPermissions(
                LoginActivityAN.this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                PERMISSION_LOCATION_CODE);
          }
        })
        .create(true);
    permissionDialog.show();
  }

  //------------------------------------------- 定位操作 -------------------------------------------------------//

  //定位客户端及配置
  private AMapLocationClient mLocationClient;
  private AMapLocationClientOption mLocationOption;

  /**
   * 【检查用户定位权限】
   */
  private void checkUserLocationPermissions() {
    // Both fine and coarse location must be granted to go straight to checkPrivacy; otherwise the
    // dialog explains the request first.
    if (PermissionManager.checkUserPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
        && PermissionManager.checkUserPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
      checkPrivacy();
    } else {
      showPermissionDialog("我们将申请您的\"定位权限\"，用于您能够准确的获取到当地的业务办理信息。");
    }
  }

  /**
   * 【权限】申请权限回调
   */
  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    if (requestCode == PERMISSION_LOCATION_CODE) {
      // Needs at least two results, both granted, in the order they were requested; anything else
      // shows a toast and opens the app settings through PermissionManager.
      if (grantResults.length > 1
          && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
        checkPrivacy();
      } else {
        Toast.makeText(mContext, "拒绝定位权限申请会导致定位功能无法正常工作！", Toast.LENGTH_SHORT).show();
        PermissionManager.goDefaultSetting(mContext);
      }
    }
  }

  /**
   * 隐私政策
   */
  private void checkPrivacy() {
    // AMap privacy display and consent are recorded before startLocation builds the client, which
    // is the order the library requires.
    AMapLocationClient.updatePrivacyShow(mContext, true, true);
    AMapLocationClient.updatePrivacyAgree(mContext, true);
    //在合规检查后才可进行定位初始化
    startLocation();
  }

  /**
   * 【开始定位】
   */
  private void startLocation() {
    // The listener dismisses this dialog when the fix comes back.
    loadProgressDialog.setMessage("校验中...");
    loadProgressDialog.show();

    try {
      // A previous client is destroyed first, so repeated login taps keep a single live client.
      if (mLocationClient != null) {
        mLocationClient.onDestroy();
      }
      mLocationClient = new AMapLocationClient(getApplicationContext());
      mLocationOption = new AMapLocationClientOption();
      // A single fresh, high-accuracy fix with address fields, so province, city, district and
      // adCode are filled in for analysisAddressCode.
      mLocationOption.setOnceLocation(true);
      mLocationOption.setNeedAddress(true);
      mLocationOption.setLocationCacheEnable(false);
      mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
      mLocationClient.setLocationOption(mLocationOption);
      mLocationClient.setLocationListener(mLocationListener);
      mLocationClient.startLocation();// 启动定位
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //声明定位回调监听器
  AMapLocationListener mLocationListener = aMapLocation -> {
    // Error code 0 means success. Only then is the address saved, and saveLocation goes on to the
    // login; on failure no login is tried.
    loadProgressDialog.dismiss();
    if (aMapLocation != null) {
      if (aMapLocation.getErrorCode() == 0) {
        double latitude = aMapLocation.getLatitude();
        double longitude = aMapLocation.getLongitude();
        saveLocation(analysisAddressCode(aMapLocation.getProvince(),
            aMapLocation.getCity(), aMapLocation.getDistrict(), aMapLocation.getAdCode(), latitude, longitude));
      } else {
        App.showToast("请确认设备定位开关是否已开启");
      }
    } else {
      App.showToast("请确认设备定位开关是否已开启");
    }
  };


  /**
   * 解析地区信息为标准编码
   */
  private Tb_AddressCode analysisAddressCode(String province, String city, String area, String adCode, double latitude, double longitude) {
    // Only a 6-character adCode is parsed: province code is the first two characters plus "0000",
    // city the first four plus "00"; e.g. "123456" gives "120000" and "123400". Any other value
    // returns null.
    if (adCode != null && adCode.length() == 6) {
      String provinceCode = adCode.substring(0, 2) + "0000";
      String cityCode = adCode.substring(0, 4) + "00";
      return new Tb_AddressCode(provinceCode, province, cityCode, city, adCode, area, latitude, longitude);
    }
    return null;
  }

  /**
   * 保存定位数据
   */
  private void saveLocation(Tb_AddressCode tAddressCode) {
    // A null address skips the writes, but the coordinates are still re-read and goLogin still
    // runs, using whatever was saved before or blocking the login if nothing was.
    if (tAddressCode != null) {
      SPUtils.put(mContext, "L_Latitude", tAddressCode.getLatitude() + "");//【纬度】

      SPUtils.put(mContext, "L_Longitude", tAddressCode.getLongitude() + "");//【经度】

      SPUtils.put(mContext, "L_Province_Code", tAddressCode.getProvinceCode());//【省code】

      SPUtils.put(mContext, "L_Province_Name", tAddressCode.getProvinceName());//【省name】

      SPUtils.put(mContext, "L_City_Code", tAddressCode.getCityCode());//【市code】

      SPUtils.put(mContext, "L_City_Name", tAddressCode.getCityName());//【市name】

      SPUtils.put(mContext, "L_Area_Code", tAddressCode.getAreaCode());//【区code】

      SPUtils.put(mContext, "L_Area_Name", tAddressCode.getAreaName());//【区name】
    }
    Latitude = (String) SPUtils.get(mContext, "L_Latitude", "");
    Longitude = (String) SPUtils.get(mContext, "L_Longitude", "");

    goLogin();
  }

}
