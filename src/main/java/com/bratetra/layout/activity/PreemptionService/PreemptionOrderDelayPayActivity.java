/*
 * Shows the fee of a delayed preemption order, lets the user pick WeChat or Alipay, asks the
 * server for payment signing data, launches that payment, then polls the server until it reports a
 * result. The order JSON arrives as the "dataJsonT" intent extra, is parsed in initWidget and
 * displayed in initData. goPay leads to requestOrderPaySignInfo and then goPayProgressOfWX or
 * goPayProgressOfZFB. The WeChat result returns through onActivityResult and the Alipay result
 * through mHandler; a success from either starts checkTimer. Each timer tick posts to mHandler,
 * which calls requestOrderPayResult until goPreemptionResultActivity cancels the timer and hands
 * off to the result screen. payTypeS, checkTimer and requestCheckTimes are shared state across
 * these steps.
 */
package com.bratetra.layout.activity.PreemptionService;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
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
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.TestModule.PayResult;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 延期订单支付
 */
public class PreemptionOrderDelayPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to WXPayEntryActivity.showForResult; onActivityResult matches it before
     * it starts polling.
     */
    private final int REQUEST_PAY_CODE = 1001;

    /**
     * These values match the "type" entries built in payTypeListSetAdapter, and payTypeS holds one
     * of them when it is sent as "payType".
     */
    private static final int PAY_TYPE_WX = 2;
    private static final int PAY_TYPE_ZFB = 3;
    /**
     * What-code for the Alipay result message, kept apart from the 0x123 timer ticks that share
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1002;


    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Preemption_Order_Delay_Pay_tvPreemptionFee) // 预抢费用
            TextView tvPreemptionFee;
    @BindView(R.id.Preemption_Order_Delay_Pay_tvPayMoney) // 支付金额
            TextView tvPayMoney;
    @BindView(R.id.Preemption_Order_Delay_Pay_rViewPayTypeList) // 支付方式列表
            RecyclerView rViewPayTypeList;
    @BindView(R.id.Preemption_Order_Delay_Pay_btnGoPay)
    Button btnGoPay;

    /**
     * Selected payment type, where 0 means none and goPay rejects it. payTypeListSetAdapter sets
     * it to WeChat and dataListChange updates it.
     */
    private int payTypeS = 0;

    private Context mContext;
    private JSONObject payTypeBean; // 支付类型对象
    private List<JSONObject> payTypeList; // 支付类型列表
    private RViewUniversalBaseAdapter<JSONObject> payTypeListAdapter;

    /**
     * Stays null if the extra fails to parse, and baseViewsSetData then shows an error toast
     * instead of the amounts.
     */
    private JSONObject dataJsonT;
    /**
     * At most one polling timer exists, because it is null when stopped and both start methods
     * check it first.
     */
    private Timer checkTimer;
    /**
     * Counts poll replies with status 1; the 20th such reply ends polling.
     */
    private int requestCheckTimes = 0;
    private boolean isOpenWXMiniProgram = false;

    /**
     * jsonT must be a JSON object string; initWidget reads it back under the same "dataJsonT" key.
     */
    public static void actionStart(Context context, String jsonT) {
        Intent intent = new Intent(context, PreemptionOrderDelayPayActivity.class);
        intent.putExtra("dataJsonT", jsonT);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        // Makes the layout extend under a transparent status bar with dark icons;
        // setStatusBarColor needs API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_preemption_order_delay_pay;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // Any parse failure is swallowed here, leaving dataJsonT null.
        try {
            dataJsonT = JSON.parseObject(getIntent().getStringExtra("dataJsonT")).toJavaObject(JSONObject.class);
        } catch (Exception e) {

        }
        ivGoBack.setOnClickListener(this);
        btnGoPay.setOnClickListener(this);
        rViewPayTypeList.setLayoutManager(new LinearLayoutManager(mContext));

    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("支付费用");
        // 数据初始化
        payTypeListSetAdapter();
        baseViewsSetData(dataJsonT);
    }

    /**
     * resultType is 1 when the server reports a status other than 1, and 0 for timeout, failure or
     * error. The timer is cancelled first so that no further ticks poll after finish.
     */
    private void goPreemptionResultActivity(int resultType, JSONObject resultJsonT) {
        cancelCheckPayResultTimer();
        PreemptionServiceResultActivity.actionStart(mContext, resultType, JSON.toJSONString(resultJsonT));
        finish();
    }

    /**
     * 请求支付签名信息
     */
    private void requestOrderPaySignInfo() {
        JSONObject receiveMap = new JSONObject();
        receiveMap.put(
                "",
                getJsonValue(dataJsonT, "")
        );
        receiveMap.put("payType", payTypeS);
        // Shown before the request and dismissed in afterFirstExecute, whatever the outcome.
        loadProgressDialog.setMessage("加载中");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/openPreOrder/createPrePay", receiveMap, new BaseNetworkCallBack<JSONObject>() {

            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<JSONObject> ret) {
                super.doSuccess(mContext, ret);
                // Dispatches on payTypeS as it stands when the response arrives, not when the
                // button was pressed.
                if (payTypeS == PAY_TYPE_WX) {
                    goPayProgressOfWX(ret.getData());
                } else if (payTypeS == PAY_TYPE_ZFB) {
                    goPayProgressOfZFB(ret.getData());
                } else {
                    App.showToast("请先选择支付方式");
                }
            }
        });
    }

    /**
     * Runs once per timer tick. Status 1 keeps polling, and ticks come at 0, 3, 6 … s, so the 20th
     * pending reply, about 57 s in, ends with result type 0. Any other status ends with result
     * type 1.
     */
    private void requestOrderPayResult() {
        JSONObject receiveMap = new JSONObject();
        receiveMap.put(
                "",
                ""
        );
        commonPresenter.requestPost("/app/openPreOrder/qryPayResult", receiveMap, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void doSuccess(Context mContext, AppData<JSONObject> ret) {
                super.doSuccess(mContext, ret);
                if (ret.getData().getInteger("status") == 1) {
                    // Pre-increment, so the count includes this reply before it is compared with
                    // 20.
                    if (++requestCheckTimes >= 20) {
                        loadProgressDialog.dismiss();
                        goPreemptionResultActivity(0, ret.getData());
                    }
                } else {
                    loadProgressDialog.dismiss();
                    goPreemptionResultActivity(1, ret.getData());
                }
            }

            @Override
            public void doFailure(Context mContext, AppData<JSONObject> ret, SharePreferenceHelper mSph) {
                // A failed call stops polling at once with result type 0 instead of retrying.
                super.doFailure(mContext, ret, mSph);
                loadProgressDialog.dismiss();
                goPreemptionResultActivity(0, ret.getData());
            }

            @Override
            public void requestError(Context mContext, String message) {
                super.requestError(mContext, message);
                loadProgressDialog.dismiss();
                // No data is available on a transport error, so an empty object is passed on.
                goPreemptionResultActivity(0, new JSONObject());
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears the flag before starting, so each time it is set it starts the timer at most
        // once.
        if (isOpenWXMiniProgram) {
            isOpenWXMiniProgram = false;
            startCheckPayResultTimerTL();
        }
    }

    /**
     * 全部独立视图-设置数据
     */
    private void baseViewsSetData(JSONObject dataJsonT) {
        // A null order leaves both amount views unset.
        if (dataJsonT != null) {
            tvPreemptionFee.setText("￥ " + getJsonValue(dataJsonT, ""));
            tvPayMoney.setText("￥ " + getJsonValue(dataJsonT, ""));
        } else {
            App.showToast("订单信息加载异常，请返回重试");
        }
    }

    /**
     * 设置支付类型列表适配器
     */
    private void payTypeListSetAdapter() {
        // Rebuilt from scratch on each call; the two entries are fixed, with WeChat checked and
        // Alipay unchecked.
        payTypeList = new ArrayList<>();

        payTypeBean = new JSONObject();
        payTypeBean.put("type", 2);
        payTypeBean.put("label", "微信支付");
        payTypeBean.put("thumbIcon", R.mipmap.icon_payment_wx);
        payTypeBean.put("checkStatus", 1);
        payTypeList.add(payTypeBean);

        payTypeBean = new JSONObject();
        payTypeBean.put("type", 3);
        payTypeBean.put("label", "支付宝支付");
        payTypeBean.put("thumbIcon", R.mipmap.icon_payment_zfb);
        payTypeBean.put("checkStatus", 0);
        payTypeList.add(payTypeBean);

        payTypeS = PAY_TYPE_WX;

        // The cast holds because payTypeList was just created as an ArrayList.
        payTypeListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) payTypeList, R.layout.layout_item_payment_type) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                // 数据列表中支付类型对象
                payTypeBean = payTypeList.get(position);
                // 类型图标 图片
                holder.setImageResource(R.id.Layout_Item_PaymentType_ivThumb, payTypeBean.getIntValue("thumbIcon"));
                // 类型标签
                holder.setText(R.id.Layout_Item_PaymentType_tvLabel, getJsonValue(payTypeBean, "label"));
                // 是否选中
                int checkStatusInt = payTypeBean.getIntValue("checkStatus");
                if (checkStatusInt == 1) {
                    holder.setImageResource(R.id.Layout_Item_PaymentType_ivCheckState, R.mipmap.icon_checkbox_select_y);
                } else {
                    holder.setImageResource(R.id.Layout_Item_PaymentType_ivCheckState, R.mipmap.icon_checkbox_select_n);
                }

                // 列表 Item 点击设置
                holder.setTag(R.id.Layout_Item_PaymentType_lLayoutRoot, position);
                holder.setOnClickListener(R.id.Layout_Item_PaymentType_lLayoutRoot, view -> {
                    try {
                        int tag = (int) (view.getTag());
                        dataListChange(tag);
                    } catch (Exception e) {

                    }
                });
            }
        };

        rViewPayTypeList.setAdapter(payTypeListAdapter);

    }

    /**
     * 去支付
     */
    private void goPay() {
        // Catches the unset value 0.
        if (payTypeS <= 0) {
            App.showToast("请先选择支付方式");
            return;
        }
        requestOrderPaySignInfo();
    }

    /**
     * 微信支付
     */
    private void goPayProgressOfWX(JSONObject payData) {
        // The outcome comes back through onActivityResult with REQUEST_PAY_CODE.
        WXPayEntryActivity.showForResult(this, payData, REQUEST_PAY_CODE);
    }

    /**
     * 支付宝支付
     */
    private void goPayProgressOfZFB(JSONObject payData) {
        String orderInfo = getJsonValue(payData, "orderStr");
        // getJsonValue returns "" when "orderStr" is absent or null, so empty means no signing
        // data.
        if (!orderInfo.isEmpty()) {
            // PayTask.payV2 blocks, so it runs on a new thread and posts its result map to
            // mHandler.
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(PreemptionOrderDelayPayActivity.this);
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

    /**
     * Bound to the main looper, so messages from the timer thread and the Alipay thread lead to
     * network calls and UI updates on the main thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x123:
                    requestOrderPayResult();
                    break;
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();

                    // Only status "9000" counts as success and starts polling; any other status
                    // shows a toast and leaves the page open for another try.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        startCheckPayResultTimer();
                        break;
                    } else {
                        // 支付失败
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

    /**
     * 数据列表变化
     */
    private void dataListChange(int position) {
        // Unchecks every entry, then checks the one at position, so at most one stays checked. For
        // example, tapping position 1 sets payTypeS to 3 and marks Alipay. An out-of-range
        // position unchecks all entries and leaves payTypeS unchanged.
        for (int ii = 0; ii < payTypeList.size(); ii++) {
            payTypeList.get(ii).put("checkStatus", 0);
            if (ii == position) {
                payTypeS = payTypeList.get(ii).getIntValue("type");
                payTypeList.get(ii).put("checkStatus", 1);
            }
        }
        // The whole list is rebound so that the old selection's checkbox also refreshes.
        payTypeListAdapter.notifyDataSetChanged();
    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Preemption_Order_Delay_Pay_btnGoPay: // 去支付
                goPay();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Polling starts only on RESULT_OK; a cancel or any other result code leaves the page as
        // it is.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PAY_CODE) {
            startCheckPayResultTimer();
        }
    }

    /**
     * 启动支付结果检测
     */
    private void startCheckPayResultTimer() {
        // The first tick fires immediately and then every 3000 ms. TimerTask runs on the Timer's
        // own thread, so it only posts a message.
        if (checkTimer == null) {
            checkTimer = new Timer();
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 0x123;
                    mHandler.sendMessage(message);
                }
            }, 0, 3 * 1000);
        }
    }

    /**
     * 启动支付结果检测
     */
    private void startCheckPayResultTimerTL() {
        // Same guard and schedule as startCheckPayResultTimer, but each tick posts what-code 0x124
        // instead of 0x123.
        if (checkTimer == null) {
            checkTimer = new Timer();
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 0x124;
                    mHandler.sendMessage(message);
                }
            }, 0, 3 * 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the payment polling once the page is gone.
        cancelCheckPayResultTimer();
    }

    /**
     * 取消支付结果检测
     */
    private void cancelCheckPayResultTimer() {
        // Setting the field to null lets a later start create a fresh timer, because a cancelled
        // Timer cannot be scheduled again.
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    /**
     * Returns "" for a null object, a missing key or a null value, so callers can build text or
     * test isEmpty without null checks.
     */
    private String getJsonValue(JSONObject reqJsonT, String key) {
        if (reqJsonT != null && reqJsonT.containsKey(key) && reqJsonT.getString(key) != null) {
            return reqJsonT.getString(key);
        }
        return "";
    }

}
