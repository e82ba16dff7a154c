/*
 * Runs the payment step for an account-opening order: it shows the amount, lets the user pick
 * WeChat or Alipay, submits the order to the server, then polls for the payment result. initWidget
 * parses the order JSON passed by actionStart. The pay button goes through goNext and goPay, and
 * the server reply picks one of four routes: an immediate result page, Alipay's PayTask, a direct
 * WeChat payment, or a WeChat mini-program page. The Alipay result and every polling tick reach
 * mHandler as messages, so the result requests run on the handler's thread. A single shared
 * checkTimer and its requestCheckTimes counter drive both polling loops, and goPayResultPage stops
 * them before it opens the result screen and finishes.
 */
package com.bratetra.layout.activity.PassportActivationModule;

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
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.MainActivity;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.TestModule.PayResult;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.contants.PayType;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.user.layout.activity.OrderPayModule.OrderPayCodeActivityN;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles clicks for the back arrow, the pay button and the pay-code button.
 */
public class PAOrderPayConfirmActivity extends BaseActivity implements View.OnClickListener{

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
    @BindView(R.id.Order_Pay_Confirm_btnGoPay)
    Button btnGoPay;
    @BindView(R.id.Order_Pay_Confirm_btnGoPayCode)
    Button btnGoPayCode;

    /**
     * Built once in payTypeListSetAdapter over payTypeList, which holds the two payment-method
     * entries.
     */
    private RViewUniversalBaseAdapter<JSONObject> payTypeListAdapter;
    private List<JSONObject> payTypeList;
    /**
     * Scratch reference that payTypeListSetAdapter reuses while building entries and that bindView
     * overwrites for each row, so it holds no lasting selection.
     */
    private JSONObject payTypeBean;// 列表item
    private JSONObject orderJson;// 订单详情
    private Context mContext;
    /**
     * Holds the "type" of the entry whose checkStatus is 1, so 2 or 3 once the list is built, and
     * is sent to the server as payFlag.
     */
    private int payTypeS = 0;// 支付类型
    /**
     * Taken from the "pid" of the Alipay order reply and sent back as "sid" by
     * requestOrderPayResult; it stays 0 if no Alipay order was created.
     */
    private int payOrderId = 0;// 支付订单的 id
    /**
     * Shared by both polling loops; only cancelCheckPayResultTimer sets it back to 0.
     */
    private int requestCheckTimes = 0;// 查询支付结果的次数（20次超出显示失败）
    /**
     * Non-null only while a polling loop runs; both start methods skip creating a new one while it
     * is set.
     */
    private Timer checkTimer;// 支付结果检测定时器
    /**
     * Set just before the mini program is opened and read once in onRestart, so the return to this
     * screen starts the TL polling loop a single time.
     */
    private boolean isOpenWXMiniProgram = false;// 是否已打开微信小程序支付页面
    private MyConfirmDialog confirmDialog;// 确认提示弹框

    /**
     * These values fill the "type" of the list entries, and goNext maps them to the pay-code
     * values.
     */
    private static final int PAY_TYPE_WX = 2;// 支付类型 - 微信
    private static final int PAY_TYPE_ZFB = 3;// 支付类型 - 支付宝
    private static final int PAY_TYPE_WX_CODE = 4;// 支付类型 - 纯代码 - 微信
    private static final int PAY_TYPE_ZFB_CODE = 5;// 支付类型 - 纯代码 - 支付宝

    /**
     * Checked in onActivityResult together with RESULT_OK before Alipay-style polling starts.
     */
    private static final int REQUEST_PAY_CODE = 1001;
    /**
     * Message code for the Alipay SDK result; it must stay distinct from the polling codes 291 and
     * 292 in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1002;

    /**
     * The order travels as a JSON string under the "orderJson" extra, which initWidget parses back
     * into orderJson.
     */
    public static void actionStart(Context context,String orderJson){
        Intent intent = new Intent(context,PAOrderPayConfirmActivity.class);
        intent.putExtra("orderJson",orderJson);
        context.startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first keeps later restarts, for example after the app is sent to the
        // background again, from starting another poll.
        if(isOpenWXMiniProgram){
            isOpenWXMiniProgram = false;
            startCheckPayResultTimerTL();// 启动支付结果轮询
        }
    }

    private void goHomePage(){
        MainActivity.show(mContext);
        finish();
    }

    // 跳转到支付结果页面
    private void goPayResultPage(int status,String resultText,String subDesc){
        // Stopping the timer first also resets requestCheckTimes, so no further tick queries the
        // server once the result page has been chosen.
        cancelCheckPayResultTimer();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("resultText",resultText);
        jsonObject.put("subDesc",subDesc == null ? "" : subDesc);
        jsonObject.put("status",status);
        jsonObject.put("role", LoginRole.MS_AGENT_1.getKey());
        DoResultViewActivity.show(PAOrderPayConfirmActivity.this,jsonObject);
        // Finishing removes this screen, so back from the result page does not return to a paid
        // order.
        finish();
    }

    // 立即支付方法
    private void goPay(){
        // Guards against a call made before payTypeListSetAdapter has run, since the list sets
        // payTypeS to 2 as soon as it is built.
        if(payTypeS <= 0){
            App.showToast("请先选择支付方式");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // The server takes the order code as a number, so the string from orderJson is converted
        // here.
        jsonObject.put("id", DataTypeUtils.stringConvertToInt(getJsonValue(orderJson,"orderCode")));
        jsonObject.put("payFlag",payTypeS);
        // The dialog is made non-cancelable so the user cannot start a second submission while
        // this one is in flight.
        loadProgressDialog.setCancelable(false);
        loadProgressDialog.setMessage("请求中");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/choiceNumber/payOpenOrder", jsonObject, new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                // The dialog is dismissed once here instead of in each outcome branch below.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<JSONObject> appData) {
                super.doSuccess(mContext, appData);
                // Anything that is neither of the two PayType keys falls through to the WeChat
                // handling in the last branch.
                if(payTypeS == PayType.PAY_BY_BFJ.getKey()){
                    goPayResultPage(DoResultStatus.DO_SUCCESS.getKey(),"订单提交成功","订单支付成功，工作人员正在加急处理中。");
                }else if(payTypeS == PayType.PAY_BY_ZFB.getKey()){
                    goPayProgressOfZFB(appData.getData());
                }else{// 微信支付，isAppPay为0时走通联小程序支付，否则走普通微信支付
                    JSONObject data = appData.getData();
                    // Only the exact string "0" selects the mini-program route; a missing key or
                    // any other value uses the direct WeChat payment.
                    if(data.containsKey("isAppPay")&& getJsonValue(data,"isAppPay").equals("0")){
                        // orderJson can be null when the intent extra could not be parsed, so a
                        // fresh object is created to carry the payment fields.
                        if(orderJson == null){
                            orderJson = new JSONObject();
                        }
                        // These fields are also read back by requestOrderPayResultTL, which
                        // queries with orderPayCode and orderType.
                        orderJson.put("orderPayCode",getJsonValue(data,"orderCode"));
                        orderJson.put("orderType",getJsonValue(data,"orderType"));
                        orderJson.put("payWay",getJsonValue(data,"payWay"));
                        orderJson.put("payType",getJsonValue(data,"payType"));
                        orderJson.put("sign",getJsonValue(data,"sign"));
                        String orderStr = JSON.toJSONString(orderJson);
                        // The whole order JSON becomes the orderParams query value, for example
                        // "...CommonPayPage?orderParams={"orderPayCode":"...","orderType":"..."}".
                        String tlMpPath = "pages/pay/CommonPayModule/CommonPayPage?orderParams="+orderStr;
                        goPayProgressOfWXTL(tlMpPath);// 调用微信小程序支付
                    }else{
                        goPayProgressOfWX(data);// 调用微信支付
                    }
                }
            }
        });
    }

    // 微信支付
    private void goPayProgressOfWX(JSONObject data){
        WXPayEntryActivity.show(mContext,data);
    }

    // 通联支付 - 微信小程序支付
    private void goPayProgressOfWXTL(String mpPath) {
        // Set before sendReq so that when the user returns from WeChat, onRestart sees the flag
        // and starts polling.
        isOpenWXMiniProgram = true;
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";// 小程序原始ID
        req.path =mpPath;// 小程序页面路由
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    // 支付宝支付
    private void goPayProgressOfZFB(JSONObject jsonObject){
        // A missing or non-positive pid is rejected because polling later identifies the payment
        // by this id.
        if(jsonObject == null || !jsonObject.containsKey("pid") || jsonObject.getIntValue("pid") <= 0){
            App.showToast("支付订单获取失败，请重试");
            return;
        }
        payOrderId = jsonObject.getIntValue("pid");
        String orderInfo = getJsonValue(jsonObject,"orderStr");
        if(!orderInfo.equals("")){
            final String orderInfo1 = orderInfo;
            // payV2 blocks until the user leaves the Alipay screen, so it runs on a new thread and
            // hands its result map back through mHandler.
            Runnable payRunnable = () ->  {
                    PayTask alipay = new PayTask(PAOrderPayConfirmActivity.this);
                    Map<String, String> result = alipay.payV2(orderInfo1, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }else{
            App.showToast("签名信息获取失败，请重试");
        }
    }

    // 查询支付结果
    private void requestOrderPayResult(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sid", payOrderId);
        loadProgressDialog.setCancelable(false);
        loadProgressDialog.setMessage("处理中");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/pay/qryPayResult", jsonObject, new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void doSuccess(Context mContext, AppData<JSONObject> appData) {
                super.doSuccess(mContext, appData);
                // Status 1 counts as still pending; with ticks every 3000 ms starting at 0, the
                // 20th pending reply arrives about 57 seconds after polling began.
                if(appData.getData().getIntValue("status") == 1){
                    // requestCheckTimes is reset when the timer is cancelled. Pending results
                    // within one round of polling add to the same total of 20.
                    requestCheckTimes ++;
                    // The progress dialog stays shown through the pending replies and is only
                    // dismissed here or on a final status.
                    if(requestCheckTimes >= 20){
                        loadProgressDialog.dismiss();
                        goPayResultPage(DoResultStatus.DO_FAILURE.getKey(),
                                "订单支付失败",
                                "未查询到支付结果，如您已支付，请公众号联系客服处理。");
                    }
                }else{// status == 2/(-1/0/..)
                    // Any status other than 1 ends polling: 2 opens the success page, and every
                    // other value opens the failure page with the server message.
                    loadProgressDialog.dismiss();
                    if(appData.getData().getIntValue("status") == 2){
                        goPayResultPage(DoResultStatus.DO_SUCCESS.getKey(),
                                "订单提交成功",
                                "订单支付成功，工作人员正在加急处理中。");
                    }else{
                        String subDesc = appData.getErrMsg() == null ? "" : appData.getErrMsg();
                        goPayResultPage(DoResultStatus.DO_FAILURE.getKey(),
                                "订单支付失败", subDesc);
                    }
                }
            }

            @Override
            public void doFailure(Context mContext, AppData<JSONObject> appData, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(mContext, appData, sharePreferenceHelper);
                // A server-reported failure ends polling through goPayResultPage, with an empty
                // description when errMsg is null.
                String subDesc = appData.getErrMsg() == null ? "" : appData.getErrMsg();
                goPayResultPage(DoResultStatus.DO_FAILURE.getKey(),
                        "订单支付失败", subDesc);
            }

            @Override
            public void requestError(Context mContext, String errorString) {
                super.requestError(mContext, errorString);
                // A transport error only hides the dialog; the timer keeps running, the counter is
                // not increased, and the next tick asks again.
                loadProgressDialog.dismiss();
            }
        });
    }

    // 查询支付结果（通联）
    private void requestOrderPayResultTL() {
        JSONObject jsonObject = new JSONObject();
        // Both values come from orderJson as stored by goPay on the mini-program route; if they
        // are missing, empty strings are sent.
        jsonObject.put("orderCode",getJsonValue(orderJson,"orderPayCode"));
        jsonObject.put("orderType",getJsonValue(orderJson,"orderType"));
        loadProgressDialog.setMessage("处理中");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/allinpay/qryPayResult", jsonObject, new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void doSuccess(Context mContext, AppData<JSONObject> appData) {
                super.doSuccess(mContext, appData);
                // Unlike the Alipay loop, the dialog is left showing while the order is pending
                // here.
                if(appData.getData().getInteger("status") == 1){//接口返回参数status，1 -- 未支付；2 -- 支付成功；8 -- 取消
                    requestCheckTimes ++;
                    if(requestCheckTimes >= 20){
                        goPayResultPage(DoResultStatus.DO_FAILURE.getKey(),
                                "订单支付失败",
                                "未查询到支付结果，如您已支付，请公众号联系客服处理。");
                    }
                }else if(appData.getData().getInteger("status") == 8){
                    // A cancelled payment stops polling but keeps the user on this screen, so they
                    // can pick a method and pay again.
                    cancelCheckPayResultTimer();
                    loadProgressDialog.dismiss();
                    App.showToast("支付取消");
                }else{// status == 2/(-1/0/..)
                    loadProgressDialog.dismiss();
                    if(appData.getData().getIntValue("status") == 2){
                        goPayResultPage(DoResultStatus.DO_SUCCESS.getKey(),
                                "订单提交成功",
                                "订单支付成功，工作人员正在加急处理中。");
                    }else{
                        String subDesc = appData.getErrMsg() == null ? "" : appData.getErrMsg();
                        goPayResultPage(DoResultStatus.DO_FAILURE.getKey(),
                                "订单支付失败", subDesc);
                    }
                }
            }

            @Override
            public void doFailure(Context mContext, AppData<JSONObject> appData, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(mContext, appData, sharePreferenceHelper);
                String subDesc = appData.getErrMsg() == null ? "" : appData.getErrMsg();
                goPayResultPage(DoResultStatus.DO_FAILURE.getKey(),
                        "订单支付失败", subDesc);
            }

            @Override
            public void requestError(Context mContext, String errorString) {
                super.requestError(mContext, errorString);
                loadProgressDialog.dismiss();
            }
        });
    }

    /**
     * 下一步方法
     * @param payMode 支付方式：1-支付；2-获取支付码
     */
    private void goNext(int payMode){
        // getJsonValue returns "" for a null orderJson as well, so this check also blocks both
        // actions when the intent extra was unusable.
        if(getJsonValue(orderJson,"orderCode").equals("")){
            App.showToast("订单编号不能为空");
            return;
        }
        if(payMode == 1){
            goPay();
        }else{
            // The pay-code value follows the selection: 3 becomes 5, and any other selection,
            // including 2, becomes 4.
            int payType = PAY_TYPE_WX_CODE;
            if(payTypeS == PAY_TYPE_ZFB){
                payType = PAY_TYPE_ZFB_CODE;
            }
            orderJson.put("payType",payType);
            OrderPayCodeActivityN.actionStart(mContext,JSON.toJSONString(orderJson));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the timer thread from posting more ticks to mHandler after the
        // activity is gone.
        cancelCheckPayResultTimer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Polling here uses code 291, which queries by payOrderId.
        if(resultCode == RESULT_OK && requestCode == REQUEST_PAY_CODE){
            startCheckPayResultTimer();// 启动支付结果查询
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // 获取订单详情
        try {
            String orderString = getIntent().getStringExtra("orderJson");
            // If parsing throws, orderJson stays null; initData then shows an error toast and no
            // payment list is built.
            orderJson = JSON.parseObject(orderString);
        } catch (Exception ignored) {

        }

        ivGoBack.setOnClickListener(this);
        btnGoPay.setOnClickListener(this);
        btnGoPayCode.setOnClickListener(this);

        rViewPayTypeList.setLayoutManager(new LinearLayoutManager(mContext));
        btnGoPayCode.setVisibility(View.GONE);// 隐藏纯代码支付按钮
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("订单支付");
        // The payment list is built only for a parsed order, so payTypeS keeps its initial 0
        // otherwise.
        if(orderJson != null){
            tvOrderType.setText("开户订单");
            tvPayMoney.setText("￥"+ DataTypeUtils.getDoubleFormat(ModuleSettingUtils.getJsonValueDouble(orderJson,"recharge"),100));
            payTypeListSetAdapter();// 支付方式列表数据适配器
        }else{
            App.showToast("订单支付信息加载异常");
        }
    }

    // 拦截系统返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event is intercepted and turned into the abandon-order dialog;
        // repeat events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getRepeatCount() == 0) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 支付方式列表数据适配器
    private void payTypeListSetAdapter(){
        // Builds exactly two entries, WeChat at position 0 and Alipay at position 1, with WeChat
        // checked.
        payTypeList = new ArrayList<>();
        payTypeBean = new JSONObject();
        payTypeBean.put("type",PAY_TYPE_WX);
        payTypeBean.put("label","微信支付");
        payTypeBean.put("thumbIcon", R.mipmap.icon_payment_wx);
        payTypeBean.put("checkStatus",1);
        payTypeList.add(payTypeBean);
        payTypeBean = new JSONObject();
        payTypeBean.put("type",PAY_TYPE_ZFB);
        payTypeBean.put("label","支付宝支付");
        payTypeBean.put("thumbIcon", R.mipmap.icon_payment_zfb);
        payTypeBean.put("checkStatus",0);
        payTypeList.add(payTypeBean);
        // Matches the pre-checked WeChat entry, keeping payTypeS in line with the checkStatus
        // flags from the start.
        payTypeS = PAY_TYPE_WX;

        payTypeListAdapter  = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) payTypeList, R.layout.layout_item_payment_type) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                // Each row reads its entry from payTypeList, so a change made by dataListChange
                // appears after notifyDataSetChanged.
                payTypeBean = payTypeList.get(position);
                holder.setImageResource(R.id.Layout_Item_PaymentType_ivThumb,payTypeBean.getIntValue("thumbIcon"));
                holder.setText(R.id.Layout_Item_PaymentType_tvLabel,getJsonValue(payTypeBean,"label"));
                if(payTypeBean.getIntValue("checkStatus") == 1){
                    holder.setImageResource(R.id.Layout_Item_PaymentType_ivCheckState, R.mipmap.icon_checkbox_select_y);
                }else{
                    holder.setImageResource(R.id.Layout_Item_PaymentType_ivCheckState, R.mipmap.icon_checkbox_select_n);
                }
                // The row position is stored as the view tag and read back in the click listener;
                // a tag that cannot be read is ignored and the selection stays unchanged.
                holder.setTag(R.id.Layout_Item_PaymentType_lLayoutRoot,position);
                holder.setOnClickListener(R.id.Layout_Item_PaymentType_lLayoutRoot, view -> {
                    try {
                        int position1 = (Integer) view.getTag();
                        dataListChange(position1);
                    }catch (Exception ignored){
                    }
                });
            }
        };
        rViewPayTypeList.setAdapter(payTypeListAdapter);
    }

    // 列表数据改变方法
    private void dataListChange(int changePosition){
        // Every entry is cleared and only the clicked one is set, so exactly one stays checked;
        // for example clicking position 1 sets payTypeS to 3.
        for(int i = 0; i < payTypeList.size(); i++){
            payTypeList.get(i).put("checkStatus",0);
            if(i == changePosition){
                payTypeS = payTypeList.get(i).getIntValue("type");
                payTypeList.get(i).put("checkStatus",1);
            }
        }
        payTypeListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Layout_Nav_Title_ivGoBack:
                showExitDialog();
                break;
            case R.id.Order_Pay_Confirm_btnGoPay:
                goNext(1);
                break;
            case R.id.Order_Pay_Confirm_btnGoPayCode:
                goNext(2);
                break;
        }
    }

    @Override
    protected int getContextLayoutId() {
        // Before returning the layout id, it makes the status bar transparent and lays the content
        // out beneath it on API 21 and above.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_order_pay_confirm_n;
    }

    // 订单未支付，退出时提示
    private void showExitDialog(){
        confirmDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage("您确定要放弃当前支付订单吗？订单取消后，当前业务将办理失败，请慎重考虑。",
                        "取消", "确定放弃")
                .setOnDialogConfirmListener(which -> {
                    // Only the "确定放弃" choice, which reports 1, leaves for the home page; any other
                    // value just closes the dialog.
                    if(which == 1){
                        goHomePage();
                    }
                }).create(true);
        confirmDialog.show();
    }

    // ------------------- 支付结果循环检测方法 开始 -------------------

    // 启动支付宝微信支付结果定时循环方法
    private void startCheckPayResultTimer(){
        // The task runs at once and then every 3000 ms on the Timer's own thread, so it only posts
        // code 291 and leaves the network request to mHandler.
        if(checkTimer == null){
            checkTimer = new Timer();
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 291;// 表示 - 这是检测支付结果的 TimerTask
                    mHandler.sendMessage(message);
                }
            },0,3000);
        }
    }

    // 启动通联微信支付结果定时循环方法
    private void startCheckPayResultTimerTL(){
        // This loop shares checkTimer with the Alipay loop, so if either one is already running,
        // this call does nothing.
        if(checkTimer == null){
            checkTimer = new Timer();
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 292;// 表示 - 这是检测通联支付结果的 TimerTask
                    mHandler.sendMessage(message);
                }
            },0,3000);
        }
    }

    // 取消支付结果定时检测方法
    private void cancelCheckPayResultTimer(){
        // The counter is reset even when no timer exists, so each new polling round starts again
        // from 0.
        requestCheckTimes = 0;
        if(checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    // Handler
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Routes timer ticks to the matching result query and turns the Alipay SDK result into
            // either a polling start or a failure toast.
            switch (msg.what) {
                case 291:
                    requestOrderPayResult();
                    break;
                case 292:
                    requestOrderPayResultTL();
                    break;
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();// 支付宝支付状态码，判断支付结果使用
                    // Only status "9000" starts the result polling; any other status shows a
                    // failure toast and leaves the user on this screen to try again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        startCheckPayResultTimer();// 启动支付结果查询
                    } else {
                        App.showToast("支付失败");
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    // ------------------- 支付结果循环检测方法 结束 -------------------

    // --------------- 代码优化方法 ---------------

    private String getJsonValue(JSONObject jsonObject, String key){
        // Returning "" for a null object, a missing key or a null value lets callers compare with
        // equals without a null check.
        if(jsonObject != null
                && jsonObject.containsKey(key)
                && jsonObject.getString(key) != null){
            return jsonObject.getString(key);
        }else{
            return "";
        }
    }
}
