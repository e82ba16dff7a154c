/*
 * Payment confirmation screen for an order passed in as a JSON string. It shows the order type and
 * amount and offers WeChat and Alipay as a single-choice list, with WeChat preselected. On pay it
 * asks the presenter for a signed payload, then hands it to WXPayEntryActivity or runs Alipay's
 * PayTask on a worker thread. Once a payment reports success, a Timer posts a poll message every 3
 * s to mHandler, which asks the presenter for the order's status. requestOrderPayResultSuccess
 * then either keeps polling or stops the timer and opens the result page. payTypeS, orderJson,
 * checkTimer and requestCheckTimes are shared across these steps.
 */
package com.bratetra.role.user.layout.activity.OrderPayModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.Manager.ActivityManagerN;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.TestModule.PayResult;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.MainActivity;
import com.bratetra.role.user.mvp.contract.ContractN.OrderPayModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.OrderPayModulePresenter;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Describe: 订单支付
 */
public class OrderPayConfirmActivityN extends BaseMvpActivity<OrderPayModulePresenter> implements OrderPayModuleContract.IView, View.OnClickListener  {
    private Context mContext;
    @BindView(R.id.Order_Pay_Confirm_btnGoPay)
    Button btnGoPay;
    @BindView(R.id.Order_Pay_Confirm_btnGoPayCode)
    Button btnGoPayCode;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Order_Pay_Confirm_tvOrderType)
    TextView tvOrderType;
    @BindView(R.id.Order_Pay_Confirm_tvPayMoney)
    TextView tvPayMoney;
    @BindView(R.id.Order_Pay_Confirm_rViewPayTypeList)
    RecyclerView rViewPayTypeList;

    /**
     * Rebuilt on every showExitDialog call, so each back press gets its own dialog instance.
     */
    private MyConfirmDialog confirmDialog;

    /**
     * Request code for the WeChat payment activity; only a RESULT_OK reply carrying it starts
     * polling.
     */
    private static final int REQUEST_PAY_CODE = 1001;
    private static final int SDK_PAY_FLAG = 1002;
    /**
     * The *_CODE values go into orderJson's payType for the payment-code screen, while PAY_TYPE_WX
     * and PAY_TYPE_ZFB are sent in the sign request and stored in payTypeS.
     */
    private static final int PAY_TYPE_WX_CODE = 4;
    private static final int PAY_TYPE_ZFB_CODE = 5;
    private static final int PAY_TYPE_WX = 2;
    private static final int PAY_TYPE_ZFB = 3;
    /**
     * Selected pay type; it stays 0 until payTypeListSetAdapter runs, and goPay refuses to proceed
     * while it is 0 or below.
     */
    private int payTypeS = 0;

    /**
     * 跳转方法
     */
    public static void actionStart(Context context, String orderJson) {
        Intent intent = new Intent(context, OrderPayConfirmActivityN.class);
        intent.putExtra("orderJson", orderJson);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first event of a held back key, so holding it
        // does not stack dialogs. Back is consumed and routed through the abandon dialog instead
        // of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected OrderPayModulePresenter createPresenter() {
        return new OrderPayModulePresenter();
    }

    @Override
    protected int getContextLayoutId() {
        // Besides returning the layout, on API 21+ this lets content draw under a transparent
        // status bar and switches the status bar icons to the dark style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_order_pay_confirm_n;
    }

    @Override
    public void requestOrderPaySignInfoSuccess(JSONObject resultBean) {
        // The sign reply is routed by the type chosen when goPay ran. If payTypeS is neither
        // WeChat nor Alipay, no SDK is launched.
        if (payTypeS == PAY_TYPE_WX) {
            goPayProgressOfWX(resultBean);
        } else if (payTypeS == PAY_TYPE_ZFB) {
            goPayProgressOfZFB(resultBean);
        } else {
            App.showToast("请先选择支付方式");
        }
    }

    /**
     * Counts poll replies that were still pending; nothing resets it, so it accumulates across
     * restarts of polling on this screen.
     */
    private int requestCheckTimes = 0;
    @Override
    public void requestOrderPayResultSuccess(JSONObject resultBean, String showResultDesc) {
        // A status of 1 is treated as still pending and polling continues. With a 3000 ms period
        // and no initial delay, the 20th pending reply comes from the poll sent at about 57 s,
        // which ends polling with a failure page.
        if (resultBean.getIntValue("payStatus") == 1) {
            requestCheckTimes+=1;
            if(requestCheckTimes >= 20) {
                hideLoading();
                goPayResultPage(DoResultStatus.DO_FAILURE.getKey(), "订单支付失败", "未查询到支付结果，如您已支付，请公众号联系客服处理。");
            }
        } else {
            hideLoading();
            // Any status other than 1 or 2 shows the failure page with the server-supplied
            // description.
            if (resultBean.getIntValue("payStatus") == 2) {
                goPayResultPage(DoResultStatus.DO_SUCCESS.getKey(), "订单提交成功", "订单支付成功，工作人员正在加急处理中。");
            } else {
                goPayResultPage(DoResultStatus.DO_FAILURE.getKey(), "订单支付失败", showResultDesc);
            }
        }
    }

    private void showExitDialog() {
        confirmDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage("您确定要放弃当前支付订单吗？订单取消后，当前业务将办理失败，请慎重考虑。","取消", "确定放弃")
                .setOnDialogConfirmListener(value -> {
                    // Only the confirm choice (value 1) leaves; any other value just closes the
                    // dialog and keeps the user on this screen.
                    if (value == 1) {
                        goHomePage();
                    }
                }).create(true);
        confirmDialog.show();
    }

    private void goHomePage() {
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    private JSONObject orderJson;
    private Timer checkTimer;
    /**
     * 跳转结果展示页
     */
    private void goPayResultPage(int doResult, String resultTitle, String showResultDesc) {
        // Stopping the timer first keeps further poll replies from opening the result page a
        // second time.
        cancelCheckPayResultTimer();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("resultText", resultTitle);
        // A null description becomes "", so the result page always receives a string.
        jsonObject.put("subDesc", showResultDesc == null ? "" : showResultDesc);
        jsonObject.put("status", doResult);
        jsonObject.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(this, jsonObject);
        ActivityManagerN.removeAllActivity();
    }

    /**
     * 去支付
     */
    private void goPay() {
        // payTypeS is at most 0 only when the list was never built, for example when orderJson
        // failed to parse.
        if(payTypeS <= 0) {
            App.showToast("请先选择支付方式");
            return;
        }
        JSONObject postData = new JSONObject();
        postData.put("requestType", "PaySign");
        postData.put("orderType", getJsonValue(orderJson, "orderType"));
        postData.put("orderCode", getJsonValue(orderJson, "orderCode"));
        postData.put("payType", payTypeS);
        mPresenter.requestOrderPaySignInfo(postData);
    }

    private void requestOrderPayResult() {
        JSONObject postData = new JSONObject();
        postData.put("requestType", "PayResult");
        postData.put("orderType", getJsonValue(orderJson, "orderType"));
        postData.put("orderCode", getJsonValue(orderJson, "orderCode"));
        mPresenter.requestOrderPayResult(postData);
    }

    /**
     * The sign reply is passed through with the role key added, and the result comes back through
     * onActivityResult with REQUEST_PAY_CODE.
     */
    private void goPayProgressOfWX(JSONObject payV2) {
        payV2.put("role", LoginRole.MS_USER_2.getKey());
        WXPayEntryActivity.showForResult(this, payV2, REQUEST_PAY_CODE);
    }

    /**
     * 调起支付宝支付
     */
    private void goPayProgressOfZFB(JSONObject payV2) {
        final String orderInfo = getJsonValue(payV2, "orderStr");
        // getJsonValue returns "" for a missing or null orderStr, so this check covers both cases
        // without a null test.
        if (!orderInfo.equals("")) {
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(OrderPayConfirmActivityN.this);
                // payV2 blocks until the Alipay flow finishes. Its result map is then posted to
                // mHandler, so PayResult parsing and the timer start run on the handler's thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            App.showToast("签名信息获取失败，请重试");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer thread would keep posting poll messages after the screen is gone unless it is
        // cancelled here.
        cancelCheckPayResultTimer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK, or any other request code, is ignored without
        // feedback.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_PAY_CODE:
                        //开始轮询支付结果
                        startCheckPayResultTimer();
                        break;
                }
                break;
        }
    }

    private void goNext(int showType) {
        // The order-code check runs before both branches, so neither path starts without an order
        // code. A null orderJson also lands here, because getJsonValue returns "" for it.
        if (getJsonValue(orderJson, "orderCode").equals("")) {
            App.showToast("订单编号不能为空");
            return;
        }
        if(showType == 1) {
            goPay();
        } else {
            // Any selection other than Alipay maps to the WeChat code. Note that btnGoPayCode is
            // set to GONE in initWidget, so this branch runs only if that button is made visible.
            int ps = PAY_TYPE_WX_CODE;
            if(payTypeS == PAY_TYPE_ZFB) {
                ps = PAY_TYPE_ZFB_CODE;
            }
            orderJson.put("payType", ps);
            OrderPayCodeActivityN.actionStart(this.mContext, JSON.toJSONString(orderJson));
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        this.mContext = this;
        try {
            // A parse failure is swallowed and leaves orderJson null, which initData then reports
            // with a toast.
            orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson"));
        } catch (Exception e) { }

        ivGoBack.setOnClickListener(this);
        btnGoPay.setOnClickListener(this);
        btnGoPayCode.setOnClickListener(this);
        rViewPayTypeList.setLayoutManager(new LinearLayoutManager(mContext));

        btnGoPayCode.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("订单支付");
        // With no order data the pay-type list is never built, so payTypeS stays 0.
        if(orderJson != null) {
            tvOrderType.setText(getOrderTypeLabel(getJsonValue(orderJson, "orderType")));
            double payMoney = ModuleSettingUtils.getJsonValueDouble(orderJson, "payMoney");
            tvPayMoney.setText("￥" + DataTypeUtils.getDoubleFormat(payMoney, 100));
            payTypeListSetAdapter();
        } else {
            App.showToast("订单支付信息加载异常");
        }
    }

    private String getOrderTypeLabel(String orderType) {
        String orderTypeStr = "--";
        // Any order type that matches neither constant is shown as "--".
        if(orderType.equals(ModuleSettingUtils.BM_CARD_REAPPLY_CODE)) {
            orderTypeStr = "补卡订单";
        } else if(orderType.equals(ModuleSettingUtils.BM_CARD_ACTIVATION_CODE)) {
            orderTypeStr = "开户订单";
        }
        return orderTypeStr;
    }

    private List<JSONObject> payTypeList;
    private JSONObject payTypeBean;
    private RViewUniversalBaseAdapter<JSONObject> payTypeListAdapter;

    private void payTypeListSetAdapter() {
        // Item 0 is WeChat with checkStatus 1 and item 1 is Alipay with 0, matching payTypeS being
        // set to PAY_TYPE_WX just below.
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
        payTypeListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList) payTypeList, R.layout.layout_item_payment_type) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                // payTypeBean is reused as a scratch reference here, overwriting the value left by
                // the list setup.
                payTypeBean = payTypeList.get(position);
                holder.setImageResource(R.id.Layout_Item_PaymentType_ivThumb, payTypeBean.getIntValue("thumbIcon"));
                holder.setText(R.id.Layout_Item_PaymentType_tvLabel, getJsonValue(payTypeBean, "label"));
                if (payTypeBean.getIntValue("checkStatus") == 1) {
                    holder.setImageResource(R.id.Layout_Item_PaymentType_ivCheckState, R.mipmap.icon_checkbox_select_y);
                } else {
                    holder.setImageResource(R.id.Layout_Item_PaymentType_ivCheckState, R.mipmap.icon_checkbox_select_n);
                }
                // The position is stored as a tag so the click listener reads the row index from
                // the view. A non-Integer tag is swallowed by the catch.
                holder.setTag(R.id.Layout_Item_PaymentType_lLayoutRoot, position);
                holder.setOnClickListener(R.id.Layout_Item_PaymentType_lLayoutRoot, v -> {
                    int p = 0;
                    try {
                        p = (Integer) v.getTag();
                        dataListChange(p);
                    } catch (Exception e) { }
                });
            }
        };
        rViewPayTypeList.setAdapter(payTypeListAdapter);
    }

    private void dataListChange(int currP) {
        // Every row is cleared and only currP is re-checked, which keeps a single selection. For
        // example, tapping position 1 sets payTypeS to 3, item 0 to 0 and item 1 to 1.
        for (int i = 0; i < payTypeList.size(); i++) {
            payTypeList.get(i).put("checkStatus", 0);
            if (i == currP) {
                payTypeS = payTypeList.get(i).getIntValue("type");
                payTypeList.get(i).put("checkStatus", 1);
            }
        }
        payTypeListAdapter.notifyDataSetChanged();
    }

    /**
     * Message code for timer-driven polls, distinct from SDK_PAY_FLAG, which carries the Alipay
     * result.
     */
    private static final int SDK_PAY_FLAG2 = 291;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * presenter calls made from here run on that thread rather than the Timer thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG2: {
                    requestOrderPayResult();
                    break;
                }
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        startCheckPayResultTimer();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        App.showToast("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    private void startCheckPayResultTimer() {
        // The null check means a second start request (for example both a WeChat result and an
        // Alipay success) does not add a second timer.
        if (checkTimer == null) {
            checkTimer = new Timer();
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG2;
                    mHandler.sendMessage(msg);
                }
            }, 0L, 3000L);
        }
    }

    private void cancelCheckPayResultTimer() {
        if (checkTimer != null) {
            checkTimer.cancel();
            // Setting the field to null allows startCheckPayResultTimer to create a fresh timer
            // later, because a cancelled Timer cannot be scheduled again.
            checkTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack: {
                showExitDialog();
                break;
            }
            case R.id.Order_Pay_Confirm_btnGoPay: {
                // goNext(1) starts the SDK payment flow, and goNext(2) opens the payment-code
                // screen.
                goNext(1);
                break;
            }
            case R.id.Order_Pay_Confirm_btnGoPayCode: {
                goNext(2);
                break;
            }
            default: {
                break;
            }
        }
    }

    private String getJsonValue(JSONObject jsonObject, String keyCode) {
        // Returns "" for a null object, a missing key or a null value, so callers can call equals
        // on the result without a null check.
        if(jsonObject == null || !jsonObject.containsKey(keyCode) || jsonObject.getString(keyCode) == null) {
            return "";
        }
        return jsonObject.getString(keyCode);
    }
}
