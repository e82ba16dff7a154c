/*
 * Shows a confirmation screen for a postponement order passed in as JSON, lets the user pick
 * WeChat or Alipay, and then either opens a payment-code screen or creates a payment on the server
 * and hands it to the chosen payment path. Direct payment runs goNext, then goPay, then
 * submitPostponePayOrder, whose reply leads to a WeChat mini program, WeChat app payment or
 * Alipay. After Alipay reports success, or when the user comes back from the mini program, one
 * shared Timer posts a message to mHandler every 3 seconds. The handler then queries the matching
 * result endpoint until a final status closes the screen on a result page. orderJson, payTypeS,
 * checkTimer and requestCheckTimes carry state across these steps.
 */
package com.bratetra.layout.activity.open;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.TestModule.PayResult;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PostponeOpenOrderConfirmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message code for the Alipay result, sent from the payment thread to mHandler; it shares the
     * handler's switch with the polling codes 291 and 292, so it must stay distinct from them.
     */
    private static final int SDK_PAY_FLAG = 1002;


    /**
     * These values are stored as "type" in the pay type list, copied into payTypeS and sent as
     * payType when the payment is created.
     */
    private static final int PAY_TYPE_WX = 2;   //微信支付
    private static final int PAY_TYPE_ZFB = 3;  //支付宝

    private Context mContext;
    private JSONObject orderJson;

    /**
     * The currently chosen pay type. payTypeListSetAdapter sets it to PAY_TYPE_WX and
     * dataListChange changes it; goPay refuses values of 0 or less.
     */
    private int payTypeS = 0;
    /**
     * Payment id taken from the Alipay reply ("pid") and sent as "sid" by requestOrderPayResult.
     */
    private int payOrderId = 0;
    /**
     * The one polling timer, used by both polling variants; null means no polling is running, and
     * the start methods rely on that to avoid a second timer.
     */
    private Timer checkTimer;
    /**
     * Counts "in progress" replies in the current polling run; each start resets it and polling
     * gives up when it reaches 20.
     */
    private int requestCheckTimes = 0;
    /**
     * Set when the WeChat mini program is launched, so that onRestart starts the unified-payment
     * polling once the user returns.
     */
    private boolean isOpenWXMiniProgram = false;

    @BindViews({R.id.Postpone_Open_Order_Confirm_btnGoPay, R.id.Postpone_Open_Order_Confirm_btnGoPayCode})
    Button[] arrayBtnPay;


    @BindViews({R.id.Order_Pay_Confirm_tvOrderFee, R.id.Order_Pay_Confirm_tvPayMoney})
    TextView[] arrayTViewOrder;

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Order_Pay_Confirm_rViewPayTypeList)
    RecyclerView rViewPayTypeList;

    private List<JSONObject> payTypeList;
    private JSONObject payTypeBean;
    private RViewUniversalBaseAdapter<JSONObject> payTypeListAdapter;

    /**
     * The order is passed as a JSON string under the extra "orderJson", which initWidget parses.
     */
    public static void actionStart(Context context, String orderJson){
        Intent intent = new Intent(context, PostponeOpenOrderConfirmActivity.class);
        intent.putExtra("orderJson", orderJson);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its thread no longer posts polling messages after the screen is
        // destroyed.
        cancelCheckPayResultTimer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before polling starts, so later restarts that do not follow a mini
        // program launch do not start polling again.
        if(isOpenWXMiniProgram){
            isOpenWXMiniProgram = false;
            startCheckPayResultTimerTL();
        }
    }

    /** 下一步操作：直接支付或付款码支付 */
    private void goNext(int payMode){
        // getJsonValue returns "" when orderJson is null, so this check also keeps the code-pay
        // branch from reading payMoney from a null orderJson.
        String orderCode = getJsonValue(orderJson, "orderCode");
        if(orderCode.length() == 0){
            Toast.makeText(mContext, "订单编号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        //直接支付
        if(payMode == 2){

            // payMode 2 comes from the pay button, because onClick passes PAY_TYPE_WX (value 2).
            // Any other value, such as the 4 from the code button, opens the payment code screen
            // instead.
            goPay(orderCode);

        }else{
            // Maps the selected type to the code screen's payType: Alipay (3) becomes 5, and
            // anything else, including WeChat (2), becomes 4.
            int payType;
            if(payTypeS == 3){
                payType = 5;
            }else{
                payType = 4;
            }
            JSONObject codeJson = new JSONObject();
            codeJson.put("orderCode", orderCode);
            codeJson.put("msisdn", getJsonValue(orderJson, "msisdn"));
            codeJson.put("postponeDays", getJsonValue(orderJson, "postponeDays"));
            codeJson.put("payMoney",orderJson.getDoubleValue("payMoney"));
            codeJson.put("payType",payType);

            // Hands over the order code, msisdn, postponeDays, the amount and the mapped payType
            // as one JSON string.
            PostponePaymentCodeActivity.actionStart(mContext, JSON.toJSONString(codeJson));
            return;
        }
    }

    /**
     * @Title: 提交支付订单信息
     */
    private void submitPostponePayOrder(String orderCode){
        // The server receives the selected pay type and the order code, converted to an int, as
        // delayId.
        JSONObject payJson = new JSONObject();
        //支付类型
        payJson.put("payType", payTypeS);
        //延期订单ID
        int orderId = DataTypeUtils.stringConvertToInt(orderCode);
        payJson.put("delayId", orderId);
        loadProgressDialog.setMessage("处理中");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/iccid/createDelayPay", payJson, new BaseNetworkCallBack<JSONObject>(){

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> response) {
                super.doSuccess(context, response);
                if(response.getData() != null){
                    if(payTypeS == PAY_TYPE_WX){
                        //微信
                        JSONObject jsonObj = response.getData();
                        // Only a WeChat reply whose isAppPay is "0" takes the mini program path. A
                        // missing key or any other value falls through to app payment below.
                        if(jsonObj.containsKey("isAppPay")){
                            //判断是否APP支付流程
                            String isAppPay = getJsonValue(jsonObj, "isAppPay");
                            if(isAppPay.equals("0")){
                                //非APP支付流程
                                if(orderJson == null){
                                    orderJson = new JSONObject();
                                }
                                // These payment fields are written into orderJson because
                                // requestOrderPayResultTL later reads orderPayCode and orderType
                                // from it, so that polling depends on this step having run.
                                orderJson.put("orderPayCode", getJsonValue(jsonObj, "orderCode"));
                                orderJson.put("orderType", getJsonValue(jsonObj, "orderType"));
                                orderJson.put("payWay", getJsonValue(jsonObj, "payWay"));
                                orderJson.put("payType", getJsonValue(jsonObj, "payType"));
                                orderJson.put("sign", getJsonValue(jsonObj, "sign"));
                                String params = JSON.toJSONString(orderJson);
                                // All of orderJson is serialized and appended, without encoding,
                                // as the orderParams query of the mini program page path.
                                String page = "pages/pay/CommonPayModule/CommonPayPage?orderParams="+params;
                                goPayProgressOfWXTL(page);
                                return;
                            }
                        }
                        goPayProgressOfWX(jsonObj);
                    }else if(payTypeS == PAY_TYPE_ZFB){
                        //支付宝
                        goPayProgressOfZFB(response.getData());
                    }else{
                        // Reached only when payTypeS is neither 2 nor 3.
                        App.showToast("请先选择支付方式");
                    }
                }else{
                    App.showToast("支付订单返回信息异常");
                }
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        // A parse failure is swallowed and leaves orderJson null. showBaseInfo then shows a toast,
        // and goNext stops at the empty order code check.
        try{
            orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson"));
        }catch (Exception ex){

        }

        ivGoBack.setOnClickListener(this::onClick);
        // Both pay buttons use onClick, which tells them apart by view id.
        for (int i = 0; i < arrayBtnPay.length; i++) {
            arrayBtnPay[i].setOnClickListener(this::onClick);
        }
        rViewPayTypeList.setLayoutManager(new LinearLayoutManager(mContext));
    }


    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("订单确认");
        payTypeListSetAdapter();
        showBaseInfo(orderJson);
    }

    /** 支付方式选择列表 */
    private void payTypeListSetAdapter(){
        // Builds two rows with WeChat checked, which matches payTypeS being set to PAY_TYPE_WX
        // below; each row's checkStatus chooses the checkbox icon in bindView.
        payTypeList = new ArrayList<>();
        //微信
        payTypeBean = new JSONObject();
        payTypeBean.put("type", PAY_TYPE_WX);
        payTypeBean.put("label", "微信支付");
        payTypeBean.put("thumbIcon", R.mipmap.icon_payment_wx);
        payTypeBean.put("checkStatus", 1);
        payTypeList.add(payTypeBean);
        //支付宝
        payTypeBean = new JSONObject();
        payTypeBean.put("type", PAY_TYPE_ZFB);
        payTypeBean.put("label", "支付宝支付");
        payTypeBean.put("thumbIcon", R.mipmap.icon_payment_zfb);
        payTypeBean.put("checkStatus", 0);
        payTypeList.add(payTypeBean);
        //默认微信支付
        payTypeS = PAY_TYPE_WX;
        payTypeListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) payTypeList, R.layout.layout_item_payment_type) {

            @Override
            public void bindView(ViewHolder holder, int position) {
                payTypeBean = payTypeList.get(position);
                holder.setImageResource(R.id.Layout_Item_PaymentType_ivThumb, payTypeBean.getIntValue("thumbIcon"));
                holder.setText(R.id.Layout_Item_PaymentType_tvLabel, getJsonValue(payTypeBean, "label"));
                if(payTypeBean.getIntValue("checkStatus") == 1){
                    holder.setImageResource(R.id.Layout_Item_PaymentType_ivCheckState, R.mipmap.icon_checkbox_select_y);
                }else{
                    holder.setImageResource(R.id.Layout_Item_PaymentType_ivCheckState, R.mipmap.icon_checkbox_select_n);
                }

                // The row position is stored as the view's tag so the click listener knows which
                // row was tapped; any error in reading it is swallowed.
                holder.setTag(R.id.Layout_Item_PaymentType_lLayoutRoot, position);
                holder.setOnClickListener(R.id.Layout_Item_PaymentType_lLayoutRoot, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            int changePosition = (int) v.getTag();
                            dataListChange(changePosition);
                        }catch (Exception ex){

                        }
                    }
                });

            }
        };
        rViewPayTypeList.setAdapter(payTypeListAdapter);
    }

    /** 支付类型数据列表改变 */
    private void dataListChange(int position){
        // Keeps a single selection: every row is cleared, only the tapped row is checked and its
        // type is copied into payTypeS, then the list redraws. Example: tapping position 1 checks
        // Alipay and sets payTypeS to 3.
        for (int i = 0; i < payTypeList.size(); i++) {
            payTypeList.get(i).put("checkStatus", 0);
            if(i == position){
                payTypeS = payTypeList.get(i).getIntValue("type");
                payTypeList.get(i).put("checkStatus", 1);
            }
         }
        payTypeListAdapter.notifyDataSetChanged();
    }

    /** 去支付 orderCode 延期订单编号 */
    private void goPay(String orderCode){
        // Guards against no selection; in practice payTypeS is already 2 once the list has been
        // built.
        if(payTypeS <= 0){
            App.showToast("请先选择支付方式");
            return;
        }
        //提交订单，获取支付信息
        submitPostponePayOrder(orderCode);
    }

    /** 微信支付过程 统一支付 */
    private void goPayProgressOfWXTL(String page){
        //小程序支付
        isOpenWXMiniProgram = true;
        // Launches the mini program at the given page. The result is not delivered here: the
        // return to this screen is detected in onRestart, which starts polling.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = page;
        req.miniprogramType = 0;
        api.sendReq(req);
    }

    /** 微信支付过程 */
    private void goPayProgressOfWX(JSONObject data){
        WXPayEntryActivity.show(mContext, data);
    }

    /** 支付宝支付过程 */
    private void goPayProgressOfZFB(JSONObject payData){
        if(payData != null){
            // The Alipay reply needs a positive pid and a non-empty orderStr; if either is
            // missing, a toast is shown and the SDK is not called.
            if(!payData.containsKey("pid") || payData.getIntValue("pid") <= 0){
                App.showToast("支付订单获取失败，请重试");
                return;
            }
            payOrderId = payData.getIntValue("pid");
            String orderInfo = getJsonValue(payData, "orderStr");
            if(orderInfo.equals("")){
                App.showToast("签名信息获取失败，请重试");
                return;
            }
            // payV2 blocks until the Alipay flow returns, so it runs on a new thread and posts its
            // result map to mHandler under SDK_PAY_FLAG, where the UI work is done.
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(PostponeOpenOrderConfirmActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }else{
            App.showToast("支付订单获取失败，请重试");
        }
    }

    /**
     * A Handler built without a Looper binds to the creating thread, here the main thread, so
     * timer and payment threads post here and the requests and UI updates run on it. Code 291
     * polls the Alipay result, 292 polls the unified payment result, and SDK_PAY_FLAG handles the
     * Alipay SDK result.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 291: requestOrderPayResult(); break;//轮询请求支付结果
                case 292: requestOrderPayResultTL(); break;//轮询请求支付结果 --统一支付
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only resultStatus "9000" starts polling, and the final status still comes
                    // from the server query; any other result just shows a toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        startCheckPayResultTimer();
                    } else {
                        App.showToast( "支付失败");
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /** 请求订单支付结果 */
    private void requestOrderPayResult(){
        // Polls by payOrderId, which was saved from the Alipay payment reply.
        JSONObject json = new JSONObject();
        json.put("sid", payOrderId);
        loadProgressDialog.setMessage("处理中");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/pay/qryPayResult", json, new BaseNetworkCallBack<JSONObject>() {

            @Override
            public void doSuccess(Context context, AppData<JSONObject> response) {
                super.doSuccess(context, response);
                Integer status = response.getData().getInteger("status");
                // Status 1 leaves the timer running and counts the reply. Ticks fall at 0 s, 3 s
                // and so on, so the 20th in-progress reply comes about 57 s after the start and
                // leads to the failure page. Status 2 shows success, and any other status shows
                // failure.
                if(status == 1){
                    //支付中
                    requestCheckTimes += 1;
                    if(requestCheckTimes >= 20){
                        //超过最大支付检查次数之后，认为支付失败
                        goFailurePage();
                    }
                } else{
                    loadProgressDialog.dismiss();
                    cancelCheckPayResultTimer();
                    JSONObject activityDataJson = new JSONObject();
                    activityDataJson.put("barTitle", getResources().getString(R.string.label_pay_result));
                    if(status == 2){
                        activityDataJson.put("resultText", getResources().getString(R.string.msg_pay_success));
                        activityDataJson.put("status", DoResultStatus.DO_SUCCESS.getKey());
                    }else{
                        //支付失败
                        activityDataJson.put("resultText", getResources().getString(R.string.msg_pay_failure));
                        activityDataJson.put("status", DoResultStatus.DO_FAILURE.getKey());
                    }
                    finishView(activityDataJson);
                }
            }

            @Override
            public void doFailure(Context context, AppData<JSONObject> response, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, response, sharePreferenceHelper);
                // A failure reply from the server ends on the failure page. requestError only
                // closes the dialog, so the timer keeps running and the next tick tries again.
                goFailurePage();
            }

            @Override
            public void requestError(Context context, String message) {
                super.requestError(context, message);
                loadProgressDialog.dismiss();
            }
        });
    }

    /** 请求订单支付结果 统一支付 */
    private void requestOrderPayResultTL(){
        JSONObject json = new JSONObject();
        // Reads the fields that the mini program branch of submitPostponePayOrder stored in
        // orderJson.
        json.put("orderCode",getJsonValue(orderJson,"orderPayCode"));
        json.put("orderType",getJsonValue(orderJson,"orderType"));
        loadProgressDialog.setMessage("处理中");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/allinpay/qryPayResult", json, new BaseNetworkCallBack<JSONObject>() {

            @Override
            public void doSuccess(Context context, AppData<JSONObject> response) {
                super.doSuccess(context, response);
                Integer status = response.getData().getInteger("status");
                if(status == 1){
                    //支付中
                    requestCheckTimes += 1;
                    if(requestCheckTimes >= 20){
                        //超过最大支付检查次数之后，认为支付失败
                        goFailurePage();
                    }
                }else if(status == 8){
                    // Status 8 stops polling and stays on this screen with a toast. The other
                    // statuses are handled the same way as in requestOrderPayResult.
                    cancelCheckPayResultTimer();
                    loadProgressDialog.dismiss();
                    App.showToast("支付取消");
                } else{
                    loadProgressDialog.dismiss();
                    cancelCheckPayResultTimer();
                    JSONObject activityDataJson = new JSONObject();
                    activityDataJson.put("barTitle", getResources().getString(R.string.label_pay_result));
                    if(status == 2){
                        activityDataJson.put("resultText", getResources().getString(R.string.msg_pay_success));
                        activityDataJson.put("status", DoResultStatus.DO_SUCCESS.getKey());
                    }else{
                        //支付失败
                        activityDataJson.put("resultText", getResources().getString(R.string.msg_pay_failure));
                        activityDataJson.put("status", DoResultStatus.DO_FAILURE.getKey());
                    }
                    finishView(activityDataJson);
                }
            }

            @Override
            public void doFailure(Context context, AppData<JSONObject> response, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, response, sharePreferenceHelper);
                goFailurePage();
            }

            @Override
            public void requestError(Context context, String message) {
                super.requestError(context, message);
                loadProgressDialog.dismiss();
            }
        });
    }

    /** 请求完成后关闭 */
    private void finishView(JSONObject activityDataJson){
        // Opens the result screen and finishes this one, so going back from the result does not
        // return to this order.
        DoResultViewActivity.show(this, activityDataJson);
        finish();
    }

    /** 跳转到支付失败页面 */
    private void goFailurePage(){
        // Used both by the polling limit and by server failure replies; the timer is stopped
        // before leaving so no further ticks run.
        loadProgressDialog.dismiss();
        //支付失败
        cancelCheckPayResultTimer();
        JSONObject activityDataJson = new JSONObject();
        activityDataJson.put("barTitle", getResources().getString(R.string.label_pay_result));
        activityDataJson.put("resultText", getResources().getString(R.string.msg_pay_failure));
        activityDataJson.put("status", DoResultStatus.DO_FAILURE.getKey());
        finishView(activityDataJson);
    }

    /** 页面数据展示 */
    private void showBaseInfo(JSONObject dataJson){
        if(dataJson != null){
            // Both text views show the same formatted amount. fastjson's getDoubleValue reads a
            // missing payMoney as 0.0.
            Double payMoney = dataJson.getDoubleValue("payMoney");
            String orderMoney = DataTypeUtils.getDoubleFormat(payMoney, 100);
            arrayTViewOrder[0].setText("￥ "+orderMoney);
            arrayTViewOrder[1].setText("￥ "+orderMoney);
        }else{
            App.showToast("信息加载异常，请返回重试");
        }
    }

    @Override
    protected int getContextLayoutId() {
        // Besides returning the layout id, on API 21 and above this makes the status bar
        // transparent, sets the light status bar flag and lets content draw behind the bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_postpone_open_order_confirm;
    }

    @Override
    public void onClick(View v) {
        // The back arrow finishes the screen, the pay button passes mode 2 to goNext and the code
        // button passes mode 4.
        switch (v.getId()){
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Postpone_Open_Order_Confirm_btnGoPay:
                goNext(PAY_TYPE_WX);
                break;
            case R.id.Postpone_Open_Order_Confirm_btnGoPayCode:
                goNext(4);
                break;
        }
    }

    /** 启动支付状态检查轮询器 */
    private void startCheckPayResultTimer(){
        // Does nothing while a timer exists, so repeated success messages cannot stack pollers.
        // The counter is reset for each new run, and the 0 delay makes the first query immediate.
        if(checkTimer == null){
            requestCheckTimes = 0;
            checkTimer = new Timer();
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 291;
                    mHandler.sendMessage(msg);
                }
            }, 0,  3000); //延时0s后，每3s执行一次
        }
    }

    /** 启动支付状态检查轮询器 统一支付 */
    private void startCheckPayResultTimerTL(){
        // Same as startCheckPayResultTimer but posts 292 so that ticks go to
        // requestOrderPayResultTL. Because both share checkTimer, whichever timer started first
        // keeps running.
        if(checkTimer == null){
            requestCheckTimes = 0;
            checkTimer = new Timer();
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 292;
                    mHandler.sendMessage(msg);
                }
            }, 0,  3000); //延时0s后，每3s执行一次
        }
    }

    /** 取消支付状态检查轮询器 */
    private void cancelCheckPayResultTimer(){
        // Cancelling stops all future ticks, and setting the field to null lets a later start
        // create a fresh timer.
        if(checkTimer != null){
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    /**
     * Returns "" for a null object, a missing key or a null value, so callers can use equals or
     * length without null checks.
     */
    private String getJsonValue(JSONObject json, String key){
        if(json != null){
            if(json.containsKey(key) && json.getString(key) != null){
                return json.getString(key);
            }
        }
        return "";
    }

}
