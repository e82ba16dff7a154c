/*
 * Shows a pay confirmation screen built from a JSON extra, sends a WeChat pay request through the
 * SDK when the button is tapped, and handles the SDK's reply in onResp. show or showForResult pass
 * the JSON and record the launch mode in startPageType. initWidget parses the JSON into payJson
 * and DO_ROLE, and initData hands the current intent to the SDK, which routes replies to onResp.
 * After a successful reply, the stored pay_from value and then DO_ROLE choose one of three paths:
 * open a link page, return a result at once, or poll the server every 3 seconds. finishView either
 * sets an activity result or opens a result page, depending on startPageType.
 */
package com.bratetra.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Manager.ActivityManagerN;
import com.bratetra.NViews.MallActivityN;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Timer;
import java.util.TimerTask;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {

    private static String TAG = "WXEntryActivity";
    /**
     * Intent extra key under which show and showForResult pass the pay JSON and initWidget reads
     * it.
     */
    private static String paramJson = "paramJson";
    private IWXAPI api;

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.txt_pay_desc)
    TextView txtPayDesc;
    @BindView(R.id.txt_money)
    TextView txtMoney;
    @BindView(R.id.btn_sure_pay)
    Button btnSurePay;

    /**
     * requestCheckTimes counts polls that came back still pending (status 1). payOrderId is sent
     * as sid to the result query and stays 0 on the MS_USER_2 branch, which never reads pid.
     */
    int requestCheckTimes = 0, payOrderId = 0;
    /**
     * Created once by checkPayResultTimer, so a second success reply cannot start a second poller
     * while this one exists.
     */
    Timer timer = null;
    JSONObject payJson;
    int DO_ROLE = 1;//进入页面的角色（默认1）
    /**
     * Set by show (1) and showForResult (2) for the instance they open.
     */
    static int startPageType = 1;//进入页面的方式：1普通方式进入；2startActivityForResult进入

    /**
     * Built when the activity is constructed, so it runs on that thread; the timer thread posts
     * message 291 here rather than touching the dialog itself, with obj as the dialog text.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {//显示加载进度
                loadProgressDialog.setCancelable(false);
                loadProgressDialog.setMessage((String) msg.obj);
                loadProgressDialog.show();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initWidget() {
        super.initWidget();
        // Back is hidden by default and shown only for the MS_USER_2 role, which can leave through
        // finishView(0).
        linearBarBack.setVisibility(View.INVISIBLE);
        txtBarTitle.setText(R.string.title_wx_pay);
        btnSurePay.setOnClickListener(this);

        // Without the extra, payJson stays null and none of the fields below are set.
        String dataJson = getIntent().getStringExtra(paramJson);
        if (dataJson != null) {
            btnSurePay.setEnabled(true);
            payJson = JSONObject.parseObject(dataJson);

            // payFee is a string amount divided by 100, so "1000" is shown as 10.0 after the
            // currency sign.
            Double payFee = Double.parseDouble(payJson.getString("payFee")) / 100;
            txtMoney.setText("\uffe5 " + payFee);

            // Only role MS_USER_2 takes this branch and stores its role; any other or missing role
            // keeps DO_ROLE at 1 and reads pid and payDesc instead.
            if (payJson.containsKey("role") && payJson.getInteger("role") == LoginRole.MS_USER_2.getKey()) {
                DO_ROLE = payJson.getInteger("role");

                txtPayDesc.setText(payJson.getString("paySubject"));
                linearBarBack.setVisibility(View.VISIBLE);
                linearBarBack.setOnClickListener(this::onClick);
            } else {
                payOrderId = payJson.getInteger("pid");
                txtPayDesc.setText(payJson.getString("payDesc"));
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    /**
     * 调起微信支付<br/>
     * 将下单的参数填充到PayReq并发送请求
     */
    private void toPay(JSONObject payJsonTemp) {
        // Each field is read from payJson's lowercase keys; a missing key leaves that request
        // field null.
        PayReq req = new PayReq();
        req.appId = payJsonTemp.getString("appid");
        req.partnerId = payJsonTemp.getString("partnerid");
        req.prepayId = payJsonTemp.getString("prepayid");
        req.packageValue = payJsonTemp.getString("package");
        req.nonceStr = payJsonTemp.getString("noncestr");
        req.timeStamp = payJsonTemp.getString("timestamp");
        req.sign = payJsonTemp.getString("sign");

        api.sendReq(req);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which initData passes to the SDK and
        // finishView later reuses as the result intent.
        setIntent(intent);
        initData();
    }

    private void goPayResult(String linkUrl) {
        // The managed activities are cleared first, then the link page is opened with this
        // context, then this screen finishes.
        ActivityManagerN.removeAllActivity();
        MallActivityN.actionStart(this, linkUrl);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i(TAG, "微信支付回调errcode:" + baseResp.errCode);
        // 5：微信支付回调
        if (baseResp.getType() == 5) {
            // pay_from defaults to 0 and jump_link to an empty string. pay_from 1 selects the
            // link-page flow and is reset to 0 when handled, so a later reply takes the normal
            // path.
            int payFrom = (int) SPUtils.get(this, "pay_from", 0);
            String linkUrl = (String) SPUtils.get(this, "jump_link", "");

            if (baseResp.errCode == 0) {
                if (payFrom == 1) {
                    SPUtils.put(this, "pay_from", 0);
                    //跳转到支付结果界面
                    goPayResult(linkUrl);
                } else {
                    // Roles MS_USER_2 and 6 report success at once without a server check; every
                    // other role polls the server.
                    if (DO_ROLE == LoginRole.MS_USER_2.getKey() || DO_ROLE == 6) {
                        finishView(1);
                    } else {
                        //调起校验支付结果
                        checkPayResultTimer();
                    }
                }
            } else if (baseResp.errCode == -2) {
                App.showToast("支付取消");
                // Outside the pay_from 1 flow, a cancel only shows the toast and leaves the screen
                // open for another tap.
                if (payFrom == 1) {
                    SPUtils.put(this, "pay_from", 0);
                    finish();
                }
            } else {
                App.showToast("支付失败");
                if (payFrom == 1) {
                    SPUtils.put(this, "pay_from", 0);
                    goPayResult(linkUrl);
                }
            }
        }
    }

    private void checkPayResultTimer() {
        // The first query runs immediately and then every 3000 ms on the Timer's own thread until
        // timer.cancel.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    checkPayResult();
                }
            }, 0, 3000);
        }
    }

    /**
     * Sends one query with the order id as sid. Status 1 means still pending, and the 20th pending
     * reply (about a minute at 3 s spacing) ends polling through goFailurePage. Status 2 shows
     * success and any other status shows failure, both through finishView(param, 1).
     */
    private void checkPayResult() {
        JSONObject requestData = new JSONObject();
        requestData.put("sid", payOrderId);

        // The dialog is shown through mHandler because this runs on the timer thread.
        if (!loadProgressDialog.isShowing()) {
            Message message = new Message();
            message.what = 291;
            message.obj = "校验支付结果中...";
            mHandler.sendMessage(message);
        }

        commonPresenter.requestPost("/app/pay/qryPayResult", requestData, new BaseNetworkCallBack<JSONObject>() {

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                // A pending reply leaves the timer running, so the next tick sends another query.
                if (appData.getData().getInteger("status") == 1) {
                    requestCheckTimes++;
                    if (requestCheckTimes >= 20) {
                        goFailurePage();
                    }
                } else {
                    loadProgressDialog.dismiss();
                    timer.cancel();

                    JSONObject param = new JSONObject();
                    param.put("barTitle", getResources().getString(R.string.label_pay_result));
                    if (appData.getData().getInteger("status") == 2) {
                        param.put("resultText", getResources().getString(R.string.msg_pay_success));
                        param.put("status", DoResultStatus.DO_SUCCESS.getKey());
                    } else {
                        param.put("resultText", getResources().getString(R.string.msg_pay_failure));
                        param.put("status", DoResultStatus.DO_FAILURE.getKey());
                    }
                    // done is 1 even for a failed payment, so a showForResult caller gets
                    // RESULT_OK and reads the outcome from status in the data extra.
                    finishView(param, 1);
                }
            }

            @Override
            public void doFailure(Context context, AppData<JSONObject> appData, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, appData, sharePreferenceHelper);
                // A failed server reply ends polling at once, without waiting for 20 pending
                // replies.
                goFailurePage();
            }

            @Override
            public void requestError(Context context, String errorMsg) {
                super.requestError(context, errorMsg);
                // A transport error only hides the dialog and does not count toward the 20; the
                // timer keeps running, so the next tick re-shows the dialog and queries again.
                loadProgressDialog.dismiss();
            }
        });
    }

    /**
     * Shared end state for the 20th pending reply and for a failed server reply.
     */
    private void goFailurePage() {
        loadProgressDialog.dismiss();
        timer.cancel();

        JSONObject param = new JSONObject();
        param.put("barTitle", getResources().getString(R.string.label_pay_result));
        param.put("resultText", getResources().getString(R.string.msg_pay_failure));
        param.put("status", DoResultStatus.DO_FAILURE.getKey());
        finishView(param, 1);
    }

    @Override
    protected void onDestroy() {
        // Stops ticks from querying after the activity is gone; removing message 291 drops any
        // queued dialog show.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mHandler.removeMessages(291);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // For MS_USER_2, back returns a cancel result with status 2 instead of the default finish.
        if (DO_ROLE == LoginRole.MS_USER_2.getKey()) {
            finishView(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_wxentry;
    }

    public static void show(Context context, JSONObject payInfo) {
        Intent intent = new Intent();
        intent.setClass(context, WXPayEntryActivity.class);
        // Launches only when payInfo has a non-empty payFee, which initWidget parses; otherwise a
        // toast is shown and no screen opens.
        if (payInfo != null && payInfo.containsKey("payFee") && !StringUtil.isEmpty(payInfo.getString("payFee"))) {
            startPageType = 1;
            intent.putExtra(paramJson, payInfo.toJSONString());
            context.startActivity(intent);
        } else {
            App.showToast("参数传递错误");
        }
    }

    public static void showForResult(Activity activity, JSONObject payInfo, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, WXPayEntryActivity.class);
        if (payInfo != null && payInfo.containsKey("payFee") && !StringUtil.isEmpty(payInfo.getString("payFee"))) {
            startPageType = 2;
            intent.putExtra(paramJson, payInfo.toJSONString());
            activity.startActivityForResult(intent, requestCode);
        } else {
            App.showToast("参数传递错误");
        }
    }

    /**
     * With startPageType 2, param goes back to the caller as the data extra, with RESULT_OK for
     * done 1 and RESULT_CANCELED otherwise. Otherwise param is passed to DoResultViewActivity and
     * done is ignored. Either way this screen finishes.
     */
    private void finishView(JSONObject param, int done) {
        if (startPageType == 2) {
            Intent intent = getIntent();
            if (param != null) {
                intent.putExtra("data", param.toJSONString());
            }
            if (done == 1) {
                setResult(RESULT_OK, intent);
            } else {
                setResult(RESULT_CANCELED, intent);
            }
        } else {
            DoResultViewActivity.show(this, param);
        }
        finish();
    }

    /**
     * Sets a result whatever startPageType is: done 1 gives status 1 with RESULT_OK, and any other
     * value gives status 2 with RESULT_CANCELED.
     */
    private void finishView(int done) {
        Intent intent = getIntent();
        JSONObject param = new JSONObject();
        if (done == 1) {//支付成功
            param.put("status", 1);
            intent.putExtra("data", param.toJSONString());
            setResult(RESULT_OK, intent);
        } else {//支付失败
            param.put("status", 2);
            intent.putExtra("data", param.toJSONString());
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finishView(0);
                break;
            case R.id.btn_sure_pay:
                // Each tap sends a new pay request built from the same payJson.
                toPay(payJson);
                break;
        }
    }
}
