/*
 * Shows a reapply-card order for payment and lets the user choose WeChat or Alipay. It then
 * fetches signing data through ReapplyCardPresenter and launches the chosen payment flow. After
 * that it polls the server every 3 seconds until a final pay status arrives, then opens the result
 * page. The order arrives as a JSON string extra: initWidget parses it, and initData fills the fee
 * views and a two-row pay-type list. The Alipay thread and both polling timers post to mHandler,
 * so follow-up work runs on the main thread. Both polling paths share one checkTimer and one
 * requestCheckTimes counter.
 */
package com.bratetra.role.user.layout.activity.ReapplyCard;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.Manager.ActivityManagerN;
import com.bratetra.R;
import com.bratetra.TestModule.PayResult;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ReapplyCardContract;
import com.bratetra.role.user.mvp.presenter.ReapplyCardPresenter;
import com.bratetra.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ReapplyCardOrderPayConfirmActivity extends BaseMvpActivity<ReapplyCardPresenter>
    implements ReapplyCardContract.IView, View.OnClickListener {

  @BindView(R.id.Layout_Nav_Title_ivGoBack)
  ImageView ivGoBack;
  @BindView(R.id.Layout_Nav_Title_tvTitle)
  TextView tvTitle;
  @BindView(R.id.Reapply_Card_Order_Pay_Confirm_tvPhoneNumber)
  TextView tvPhoneNumber;
  @BindView(R.id.Reapply_Card_Order_Pay_Confirm_tvReapplyFee)
  TextView tvReapplyFee;
  @BindView(R.id.Reapply_Card_Order_Pay_Confirm_tvLogisticsFee)
  TextView tvLogisticsFee;
  @BindView(R.id.Reapply_Card_Order_Pay_Confirm_tvPayMoney)
  TextView tvPayMoney;
  @BindView(R.id.Reapply_Card_Order_Pay_Confirm_btnGoPay)
  TextView btnGoPay;

  /**
   * 支付方式列表
   */
  @BindView(R.id.Order_Pay_Confirm_rViewPayTypeList)
  RecyclerView rViewPayTypeList;

  /**
   * 当前支付方式集合
   */
  private List<JSONObject> payTypeList;
  /**
   * 当前支付方式对象
   */
  private JSONObject payTypeBean;
  /**
   * 支付方式列表适配器
   */
  private RViewUniversalBaseAdapter<JSONObject> payTypeListAdapter;

  /** 订单信息 json */
  private JSONObject orderParamJson;
  /** 物流方式 */
  private String logisticsType;
  /** 当前内容上下 context */
  private Context mContext;

  /**
   * These are the values stored as "type" in each pay-type row and copied into payTypeS, which
   * goes to the server as "payType".
   */
  private static final int PAY_TYPE_WX = 2;
  private static final int PAY_TYPE_ZFB = 3;
  /**
   * Message code used by the Alipay thread; 291 and 292 are the codes the two polling timers send.
   */
  private static final int SDK_PAY_FLAG = 1002;
  private final int REQUEST_PAY_CODE = 1001;
  /** 当前选中的支付方式 */
  private int payTypeS = 0;
  /** 是否已打开小程序 */
  private boolean isOpenWXMiniProgram;

  /** 定时轮询次数 */
  private int requestCheckTimes = 0;
  /** 定时轮询任务 */
  private Timer checkTimer;

  /**
   * Created as an activity field on the main thread, so the no-argument Handler binds to the main
   * looper and each case below runs on the UI thread even when the message comes from the Alipay
   * thread or a Timer thread.
   */
  Handler mHandler =
      new Handler() {
        @Override
        public void handleMessage(Message msg) {
          switch (msg.what) {
            case SDK_PAY_FLAG:
              {
                // msg.obj is the Map returned by PayTask.payV2; only a "9000" result status starts
                // polling, and any other status only shows a failure toast.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                  // 开启定时任务，轮询查询交易结果
                  startCheckPayResultTimer();
                } else {
                  App.showToast("支付失败");
                }
                break;
              }
            case 291:
              {
                // Code 291 comes from startCheckPayResultTimer and queries by phone number and
                // order code.
                requestOrderPayResult();
                break;
              }
            case 292:
              {
                // Code 292 comes from startCheckPayResultTimerTL, started after returning from the
                // mini program, and queries by the mini-program order code.
                requestOrderPayResultTL();
                break;
              }
            default:
              break;
          }
          super.handleMessage(msg);
        }
      };

  /**
   * @param context  上下文
   * @param orderParams 订单信息
   */
  public static void actionStart(Context context, String orderParams,String logisticsType) {
    // Both extras are read back in initWidget; orderParams should be a JSON object string, and
    // logisticsType decides which fee set baseViewsSetData shows.
    Intent intent = new Intent(context, ReapplyCardOrderPayConfirmActivity.class);
    intent.putExtra("orderParamJson", orderParams);
    intent.putExtra("logisticsType", logisticsType);
    context.startActivity(intent);
  }

  /** 跳转支付结果展示 page */
  private void goPayResultPage(int doRStatus, String resultText, String subDesc) {
    // 取消轮询定时任务
    cancelCheckPayResultTimer();
    // The result page receives the result text, a sub-description that defaults to "" when null, a
    // status key and the user role.
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("resultText", resultText);
    jsonObject.put("subDesc", subDesc == null ? "" : subDesc);
    jsonObject.put("status", doRStatus);
    jsonObject.put("role", LoginRole.MS_USER_2.getKey());
    DoResultViewActivity.show(this, jsonObject);
    // Called after DoResultViewActivity.show so the result page is already launched when
    // ActivityManagerN.removeAllActivity acts on the screens registered with addActivity, this one
    // included.
    ActivityManagerN.removeAllActivity();
  }

  /** 请求支付签名信息 */
  private void requestOrderPaySignInfo() {
    if (orderParamJson != null) {
      // payType is written into the shared order JSON so the sign request carries the chosen
      // method; if parsing failed in initWidget, the presenter receives null.
      orderParamJson.put("payType", payTypeS);
    }
    mPresenter.requestOrderPaySignInfo(orderParamJson);
  }

  /** 请求支付状态查询 */
  private void requestOrderPayResult() {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("phonenum", getJsonValue(orderParamJson,"phonenum"));
    jsonObject.put("orderCode", getJsonValue(orderParamJson,"orderCode"));
    mPresenter.requestOrderPayResult(jsonObject,"/simCardPayResult");
  }

  /** 微信小程序 - 请求支付结果 */
  private void requestOrderPayResultTL() {
    JSONObject paramObj = new JSONObject();
    // orderPayCode and orderType are set only on the mini-program branch of
    // requestOrderPaySignInfoSuccess, which is also the only path that leads to the 292 timer.
    paramObj.put("orderCode", getJsonValue(orderParamJson,"orderPayCode"));
    paramObj.put("orderType", getJsonValue(orderParamJson,"orderType"));
    mPresenter.requestOrderPayResult(paramObj,"/no/allinpay/qryPayResult");
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // isOpenWXMiniProgram is set when the mini program is launched, so coming back to this screen
    // starts 292 polling; clearing the flag keeps later restarts from starting it again.
    if (isOpenWXMiniProgram) {
      isOpenWXMiniProgram = false;
      // 开启支付结果轮询定时器
      startCheckPayResultTimerTL();
    }
  }

  @Override
  protected void initWidget() {
    super.initWidget();
    ActivityManagerN.addActivity(this);
    mContext = this;
    // An extra that fails to parse leaves orderParamJson null, which baseViewsSetData then reports
    // with a toast.
    try {
      orderParamJson = JSON.parseObject(getIntent().getStringExtra("orderParamJson"));
    }catch (Exception e){

    }
    logisticsType = getIntent().getStringExtra("logisticsType");
    this.ivGoBack.setOnClickListener(this);
    this.btnGoPay.setOnClickListener(this);
    // 底部功能列表 初始化
    rViewPayTypeList.setLayoutManager(new LinearLayoutManager(mContext));
  }

  @Override
  protected void onDestroy() {
    // Stopping the timer first ends poll messages from the Timer thread once the screen is gone.
    cancelCheckPayResultTimer();
    super.onDestroy();
    ActivityManagerN.removeActivity(this);
  }

  @Override
  protected void initData() {
    super.initData();
    tvTitle.setText("支付订单");
    payTypeListSetAdapter();
    // 获取订单信息
    baseViewsSetData(orderParamJson);
  }

  private void baseViewsSetData(JSONObject orderInfo) {
    // Both the order JSON and logisticsType are needed; without either, the fee views keep their
    // layout values.
    if (orderInfo == null || logisticsType == null) {
      App.showToast("订单信息加载异常，请返回重试");
      return;
    }
    //手机号
    tvPhoneNumber.setText(getJsonValue(orderInfo, "phonenum"));
    // Matching is by substring, with 圆通 checked first: 圆通 shows 10.00 + 0.00 = 10.00, 顺丰 shows
    // 10.00 + 18.00 = 28.00, and any other text leaves the three fee views unchanged. These
    // amounts are display only and are not sent anywhere from here.
    if(logisticsType.contains("圆通")){
      tvReapplyFee.setText("￥ 10.00");
      tvLogisticsFee.setText("￥ 0.00");
      tvPayMoney.setText("￥ 10.00");
    }else if(logisticsType.contains("顺丰")){
      tvReapplyFee.setText("￥ 10.00");
      tvLogisticsFee.setText("￥ 18.00");
      tvPayMoney.setText("￥ 28.00");
    }
  }

  private void payTypeListSetAdapter() {
    // Builds two rows, with WeChat checked and Alipay unchecked, and sets payTypeS to WeChat so
    // goPay works without a tap.
    payTypeList = new ArrayList<>();
    payTypeBean = new JSONObject();
    payTypeBean.put("type", PAY_TYPE_WX);
    payTypeBean.put("label", "微信支付");
    payTypeBean.put("thumbIcon", R.mipmap.icon_payment_wx);
    payTypeBean.put("checkStatus", 1);
    payTypeList.add(payTypeBean);

    payTypeBean = new JSONObject();
    payTypeBean.put("type", PAY_TYPE_ZFB);
    payTypeBean.put("label", "支付宝支付");
    payTypeBean.put("thumbIcon", R.mipmap.icon_payment_zfb);
    payTypeBean.put("checkStatus", 0);
    payTypeList.add(payTypeBean);

    payTypeS = PAY_TYPE_WX;

    payTypeListAdapter =
        new RViewUniversalBaseAdapter<JSONObject>(
            (ArrayList<JSONObject>) payTypeList, R.layout.layout_item_payment_type) {
          @Override
          public void bindView(ViewHolder holder, final int position) {
            // payTypeBean is overwritten with the row being bound, so after the list draws it
            // holds whichever row was bound last.
            payTypeBean = payTypeList.get(position);
            // 图标
            holder.setImageResource(
                R.id.Layout_Item_PaymentType_ivThumb, payTypeBean.getIntValue("thumbIcon"));
            // 标签
            holder.setText(R.id.Layout_Item_PaymentType_tvLabel, getJsonValue(payTypeBean,"label"));
            // 选中状态
            if (payTypeBean.getIntValue("checkStatus") == 1) {
              holder.setImageResource(
                  R.id.Layout_Item_PaymentType_ivCheckState, R.mipmap.icon_checkbox_select_y);
            } else {
              holder.setImageResource(
                  R.id.Layout_Item_PaymentType_ivCheckState, R.mipmap.icon_checkbox_select_n);
            }
            // 选项点击事件
            holder.setTag(R.id.Layout_Item_PaymentType_lLayoutRoot, position);
            // The row's position is stored as a tag and read back at click time; a failed cast or
            // lookup is swallowed, and the selection stays as it was.
            holder.setOnClickListener(
                R.id.Layout_Item_PaymentType_lLayoutRoot,
                view -> {
                  try {
                    int currentPosition = (int) view.getTag();
                    dataListChange(currentPosition);
                  } catch (Exception e) {
                  }
                });
          }
        };
    rViewPayTypeList.setAdapter(payTypeListAdapter);
  }

  /** 调起支付 */
  private void goPay() {
    // payTypeS is WeChat from payTypeListSetAdapter onward, so this toast shows only if the list
    // was never built.
    if (payTypeS > 0) {
      requestOrderPaySignInfo();
    } else {
      App.showToast("请先选择支付方式");
    }
  }

  /** 项目付款进度 - 微信小程序 */
  private void goPayProgressOfWXTL(String params) {
    // Setting the flag before sendReq lets onRestart recognize the return from the mini program
    // and start 292 polling.
    isOpenWXMiniProgram = true;
    // 通过WXAPIFactory工厂，获取IWXAPI的实例
    IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");

    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

    req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id

    req.path = params; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页

    req.miniprogramType = 0; // 可选打开 开发版，体验版和正式版

    api.sendReq(req);
  }

  /** 项目付款进度 - 微信端 */
  private void goPayProgressOfWX(JSONObject data) {
    // The role key is added to the sign data before it is handed to WXPayEntryActivity; a
    // RESULT_OK reply starts 291 polling in onActivityResult.
    data.put("role", LoginRole.MS_USER_2.getKey());
    WXPayEntryActivity.showForResult(this, data, REQUEST_PAY_CODE);
  }

  /** 项目付款进度 - 支付宝端 */
  private void goPayProgressOfZFB(JSONObject data) {
    final String orderInfo = getJsonValue(data,"orderStr");
    // An empty orderStr, including a missing key, skips payment and only shows a toast.
    if (!orderInfo.equals("")) {
      Runnable payRunnable =
          () -> {
            // payV2 is a blocking call, so it runs on a new thread, and its result map returns
            // through mHandler as SDK_PAY_FLAG.
            PayTask alipay = new PayTask(ReapplyCardOrderPayConfirmActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
          };
      Thread payThread = new Thread(payRunnable);
      payThread.start();
    } else {
      App.showToast("签名信息获取失败，请重试");
    }
  }

  /** 选择支付方式变更 */
  private void dataListChange(int position) {
    // Every row is cleared and only the tapped one is checked; tapping position 1 sets payTypeS to
    // 3 and unchecks position 0.
    for (int i = 0; i < payTypeList.size(); i++) {
      payTypeList.get(i).put("checkStatus", 0);
      if (i == position) {
        payTypeS = payTypeList.get(i).getIntValue("type");
        payTypeList.get(i).put("checkStatus", 1);
      }
    }
    payTypeListAdapter.notifyDataSetChanged();
  }

  /** 控件点击事件响应 */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.Layout_Nav_Title_ivGoBack:
        {
          finish();
          break;
        }
      case R.id.Reapply_Card_Order_Pay_Confirm_btnGoPay:
        {
          goPay();
          break;
        }
      default:
        break;
    }
  }

  /** 添加活动结果回调，用于刷新订单数据信息 */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK reply to the WeChat pay request starts polling; any other result leaves the
    // screen as it is.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case REQUEST_PAY_CODE:
          {
            // 开启支付结果轮询定时器
            startCheckPayResultTimer();
            break;
          }
      }
    }
  }

  @Override
  protected ReapplyCardPresenter createPresenter() {
    return new ReapplyCardPresenter();
  }

  @Override
  protected int getContextLayoutId() {
    // On API 21 and up, the content is drawn under a transparent status bar with dark status
    // icons.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow()
          .getDecorView()
          .setSystemUiVisibility(
              View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                  | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // 内容延伸至状态栏，状态栏为浅色
      getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
    }
    return R.layout.activity_reapply_card_order_pay_confirm;
  }

  // === === IView 方法实现 === ===

  @Override
  public void requestSSQListSuccess(JSONArray datas) {}

  @Override
  public void agreementVideoUploadSuccess(JSONObject jsonObject) {}

  @Override
  public void imageUploadFailed(String errMsg) {}

  @Override
  public void imageUploadSuccess(String uri, JSONObject jsonObject) {}

  @Override
  public void requestReapplyCardStatusSuccess(JSONObject jsonObject) {}

  @Override
  public void submitRecoveryApplicationSuccess(JSONObject jsonObject) {}

  @Override
  public void orderSubmitSuccess(JSONObject jsonObject) {}

  @Override
  public void requestPopAdvertInfoSuccess(List<JSONObject> jsonOList) {}

  @Override
  public void requestOrderPaySignInfoSuccess(JSONObject data) {
    if (payTypeS == PAY_TYPE_WX) {
      // An isAppPay of "0" selects the mini-program route: the order code, type, pay way, pay type
      // and sign are copied into orderParamJson (created if parsing failed) and serialized into
      // the mini-program path. A missing or different isAppPay uses in-app WeChat pay.
      if(data.containsKey("isAppPay") && getJsonValue(data,"isAppPay").equals("0")){
        if (orderParamJson == null) {
          orderParamJson = new JSONObject();
        }
        // The server's orderCode is stored as orderPayCode so the original orderCode used by the
        // 291 query is kept.
        orderParamJson.put("orderPayCode",getJsonValue(data,"orderCode"));
        orderParamJson.put("orderType",getJsonValue(data,"orderType"));
        orderParamJson.put("payWay",getJsonValue(data,"payWay"));
        orderParamJson.put("payType",getJsonValue(data,"payType"));
        orderParamJson.put("sign",getJsonValue(data,"sign"));
        goPayProgressOfWXTL("pages/CommonPayModule/CommonPayPage/CommonPayPage?orderParams=" + JSON.toJSONString(orderParamJson));
      }else {
        goPayProgressOfWX(data);
      }
    } else if (payTypeS == PAY_TYPE_ZFB) {
      goPayProgressOfZFB(data);
    } else {
      App.showToast("请先选择支付方式");
    }
  }

  @Override
  public void requestReapplyCardOrderSuccess(JSONObject jsonObject) {
  }

  @Override
  public void requestOrderPayResultSuccess(JSONObject data, String paramStr) {
    // payStatus 1 keeps polling and counts replies; the 20th such reply ends polling with a
    // failure page, which comes from the poll sent at 57 s if every poll is answered.
    if (data.getIntValue("payStatus") == 1) {
      requestCheckTimes++;
      if (requestCheckTimes >= 20) {
        hideLoading();
        goPayResultPage(
            DoResultStatus.DO_FAILURE.getKey(),
            "补卡订单支付失败",
            "未查询到支付结果，如您已支付，请公众号联系客服处理。");
      }
    } else if (data.getIntValue("payStatus") == 8) {
      // payStatus 8 stops polling and only shows a toast, leaving the user on this screen to pay
      // again.
      cancelCheckPayResultTimer();
      hideLoading();
      App.showToast("支付取消");
    } else {
      hideLoading();
      // Status 2 opens the success page; any other value opens the failure page with paramStr as
      // its sub-description.
      if (data.getIntValue("payStatus") == 2) {
        goPayResultPage(
            DoResultStatus.DO_SUCCESS.getKey(), "补卡申请提交成功", "补卡订单支付成功，工作人员正在加急处理中。");
      } else  {
        goPayResultPage(DoResultStatus.DO_FAILURE.getKey(), "补卡订单支付失败", paramStr);
      }
    }
  }

  /** 启动支付结果定时任务 */
  private void startCheckPayResultTimer() {
    // The null check lets only one timer run at a time, so whichever of this and
    // startCheckPayResultTimerTL starts first decides which query runs until it is cancelled.
    if (checkTimer == null) {
      checkTimer = new Timer();
      // A delay of 0 and a period of 3000 send the first poll at once and then one every 3 seconds
      // from the Timer's own thread.
      checkTimer.schedule(
          new TimerTask() {
            @Override
            public void run() {
              Message msgTemp = new Message();
              msgTemp.what = 291;
              mHandler.sendMessage(msgTemp);
            }
          },
          0,
          3000);
    }
  }

  /**
   * Same schedule as startCheckPayResultTimer, but posts 292 so polling uses the mini-program
   * query.
   */
  private void startCheckPayResultTimerTL() {
    if (checkTimer == null) {
      checkTimer = new Timer();
      checkTimer.schedule(
          new TimerTask() {
            @Override
            public void run() {
              Message msgTemp = new Message();
              msgTemp.what = 292;
              mHandler.sendMessage(msgTemp);
            }
          },
          0,
          3000);
    }
  }
  /** 停止支付结果定时任务 */
  private void cancelCheckPayResultTimer() {
    if (checkTimer != null) {
      checkTimer.cancel();
      checkTimer = null;
      // Resetting the counter here gives each new polling run a fresh limit of 20 replies.
      requestCheckTimes = 0;
    }
  }

  /** 获取 JSONObject 内 Value数据 */
  private String getJsonValue(JSONObject jsonObject, String key) {
    // Returns "" for a null object, a missing key or a null value, so callers can use equals
    // without a null check; for example, getJsonValue(null, "phonenum") is "".
    if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
      return jsonObject.getString(key);
    } else {
      return "";
    }
  }
}
