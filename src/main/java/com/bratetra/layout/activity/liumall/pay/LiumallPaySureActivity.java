/*
 * Shows an amount and a description for paying an order, lets the user pick a pay way, and then
 * submits the payment. Callers go through show, which checks the JSON and passes it as a string
 * extra. initData parses that string into baseJson, and onClick, initPayDialog and toPay all read
 * the parsed object. The flag from the JSON chooses which endpoint is posted. After success, the
 * pay way stored statically on PayWayDialog chooses the next screen.
 */
package com.bratetra.layout.activity.liumall.pay;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.PayType;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.dialog.PayWayDialog;
import com.bratetra.wxapi.WXPayEntryActivity;

/**
 * 确认支付
 */

public class LiumallPaySureActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.linear_layout_pay_info)
    LinearLayout linearLayoutPayInfo;
    @BindView(R.id.txt_pay_desc)
    TextView txtPayDesc;
    @BindView(R.id.txt_money)
    TextView txtMoney;
    @BindView(R.id.btn_sure_pay)
    Button btnSurePay;

    /**
     * Per instance, so each screen reads what its own initData parsed.
     */
    private JSONObject baseJson;
    /**
     * Intent extra key shared by show, which writes the JSON string, and initData, which reads it
     * back.
     */
    private static String paramJson = "paramJson";
    /**
     * Amount in yuan as displayed, derived from the cents value in the extras.
     */
    Double recharge = 0D;
    PayWayDialog payWayDialog;
    Integer flag = 0;  // 0，不操作。 1，支付订单 2，支付充值订单


    @Override
    protected void initWidget() {
        super.initWidget();
        txtBarTitle.setText(R.string.title_pay_to_sure);
        btnSurePay.setOnClickListener(this);
        linearBarBack.setOnClickListener(this);
        btnSurePay.setEnabled(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // Parses the string that show wrote; when parsing yields null, the fields keep their
        // defaults and no amount is shown.
        baseJson = JSONObject.parseObject(getIntent().getStringExtra(paramJson));
        if (baseJson != null) {
            String rechargeStr = baseJson.getString("recharge");  //分
            // The extra is in cents, so dividing by 100 gives the displayed value: "1250" becomes
            // 12.5 and shows as "￥ 12.5". A non-numeric string throws NumberFormatException here.
            recharge = Double.parseDouble(rechargeStr) / 100;
            txtMoney.setText("￥ " + recharge);
            txtPayDesc.setText(baseJson.getString("payDesc"));
            // An absent flag becomes 0, which later makes the dialog's confirm action submit
            // nothing.
            flag = baseJson.getInteger("flag") == null ? 0 : baseJson.getInteger("flag");
        }
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_pay_sure;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.btn_sure_pay:
                // Both dialog options are read from the extras each time the button is tapped.
                boolean isRealMoney = false;
                if(baseJson.containsKey("isRealMoney")){
                    isRealMoney = baseJson.getBoolean("isRealMoney");
                }
                //未传时默认false
                boolean isUsePro = false;
                if(baseJson.containsKey("isUseProvision")){
                    isUsePro = baseJson.getBoolean("isUseProvision");
                }
                initPayDialog(isRealMoney,isUsePro);
                break;
        }
    }

    /**
     * 弹出支付方式选择框，确认后按 flag 提交支付
     */
    private void initPayDialog(boolean isRealMoney, boolean isUseProvision) {
        // Runs when the user confirms in the dialog. With flag 0 it returns before dismissing, so
        // the dialog stays open. Flags 1 and 2 post to their own endpoint and then dismiss. Any
        // other value dismisses without posting.
        View.OnClickListener sureListener = (v) -> {
            Log.i("支付方式:", PayWayDialog.payWay + "");

            if (flag == 0) {
                return;
            }
            if (flag == 1) {
                toPay("/app/liumall/payLiumallOrder");
            }
            if (flag == 2) {
                toPay("/app/liumall/liumallPayRechargeOrder");
            }
            payWayDialog.dismiss();
        };
        // A new dialog is built on every tap of the pay button, replacing the previous reference.
        payWayDialog = new PayWayDialog(this, R.style.recharge_pay_dialog, isRealMoney, isUseProvision, sureListener);
        payWayDialog.show();
        // Passes the yuan amount as text and is called after show.
        payWayDialog.setPayInfo(String.valueOf(recharge), 0.0);
    }

    /**
     * 按给定接口路径提交订单支付，参数为 orderCode
     */
    private void toPay(String url) {
        // Guards against an empty path; both callers pass fixed, non-empty paths.
        if (StringUtil.isEmpty(url)) {
            return;
        }

        JSONObject param = new JSONObject();
        // The server receives the order code under the key id.
        param.put("id", baseJson.get("orderCode"));
        // The progress dialog cannot be cancelled by the user; the callback's afterFirstExecute is
        // what dismisses it.
        loadProgressDialog.setCancelable(false);
        loadProgressDialog.setMessage("信息提交中...");
        loadProgressDialog.show();
        commonPresenter.requestPost(url, param, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                // Reads the pay way that the dialog stored in its static field. PAY_BY_BFJ goes
                // straight to a success result screen; any other way passes the response data to
                // WXPayEntryActivity.
                if (PayWayDialog.payWay == PayType.PAY_BY_BFJ.getKey().intValue()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("resultText", getResources().getString(R.string.msg_pay_success));
                    jsonObject.put("status", DoResultStatus.DO_SUCCESS.getKey());

                    DoResultViewActivity.show(LiumallPaySureActivity.this, jsonObject);
                } else {
                    JSONObject resultJson = data.getData();
                    WXPayEntryActivity.show(LiumallPaySureActivity.this, resultJson);
                }
            }
        });
    }

    public static void show(Context context, JSONObject paramJson) {
        Intent intent = new Intent();
        intent.setClass(context, LiumallPaySureActivity.class);

        // Rejects null JSON, or a missing or empty recharge value, with a toast and starts
        // nothing, because initData parses that value.
        if (paramJson == null || !paramJson.containsKey("recharge") || StringUtil.isEmpty(paramJson.getString("recharge"))) {
            App.showToast("参数传递错误");
            return;
        }
        intent.putExtra(LiumallPaySureActivity.paramJson, paramJson.toJSONString());
        context.startActivity(intent);
    }
}
