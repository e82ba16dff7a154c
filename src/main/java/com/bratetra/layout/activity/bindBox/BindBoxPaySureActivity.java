/*
 * Confirms and pays for one blind-box order. show() checks that the JSON has a non-empty
 * "recharge" and passes it as a string extra; initData parses it and displays the amount and order
 * code. The pay button opens PayWayDialog, and the way picked there decides what happens after the
 * server's paySign reply. A PAY_BY_BFJ payment goes straight to a success result screen. Any other
 * way hands the reply data to WXPayEntryActivity and waits for its result in onActivityResult.
 */
package com.bratetra.layout.activity.bindBox;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.PayType;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.RadiusCornersButton;
import com.bratetra.widget.dialog.PayWayDialog;
import com.bratetra.wxapi.WXPayEntryActivity;

public class BindBoxPaySureActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tool_bar_layout)
    RelativeLayout toolBarLayout;
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;

    @BindView(R.id.linear_layout_pay_info)
    LinearLayout linearLayoutPayInfo;
    @BindView(R.id.txt_order_code)
    TextView txtOrderCode;
    @BindView(R.id.txt_money)
    TextView txtMoney;
    @BindView(R.id.btn_sure_pay)
    RadiusCornersButton btnSurePay;

    private JSONObject baseJson = null;
    /**
     * Extra key shared by show() and initData.
     */
    private static String paramJson = "paramJson";
    /**
     * Amount in the displayed unit, which is the "recharge" value divided by 100.
     */
    Double recharge = 0.0;
    PayWayDialog payWayDialog;
    /**
     * Request code for the WXPayEntryActivity round trip, checked in onActivityResult.
     */
    int  REQUEST_PAY_CODE = 1;
    JSONObject payResultJson = null;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_bind_box_pay;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.EE3E55));
        toolBarLayout.setBackgroundColor(getResources().getColor(R.color.EE3E55));
        txtBarTitle.setText(R.string.title_pay_to_sure);
        btnSurePay.setOnClickListener(this);
        linearBarBack.setOnClickListener(this);

        btnSurePay.setEnabled(true);
    }

    @Override
    protected void initData() {
        super.initData();

        // baseJson is per instance, so each screen pays for the order it was started with.
        baseJson = JSONObject.parseObject(getIntent().getStringExtra(paramJson));

        if (baseJson != null) {
            // "recharge" is parsed as a number and divided by 100. For example, "1250" becomes
            // 12.5 and shows as "￥ 12.5", while "1200" becomes 12.0 and shows as "￥ 12.0".
            recharge = Double.parseDouble(baseJson.getString("recharge")) / 100;
            txtMoney.setText("￥ "+recharge);
            txtOrderCode.setText(baseJson.getString("orderCode"));
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.linear_bar_back:
                this.finish();
                break;
            case R.id.btn_sure_pay:
                // Each tap builds a new PayWayDialog with payVx true and hasWxPay false.
                initPayDialog(true,false);
                break;
        }
    }

    private void initPayDialog(boolean payVx,boolean hasWxPay) {
        // On confirm, the choice is logged from the static PayWayDialog.payWay, the request is
        // started, and the dialog is closed.
        payWayDialog = new PayWayDialog(this, R.style.recharge_pay_dialog, payVx,hasWxPay,v -> {
            Log.i("支付方式:", "" + PayWayDialog.payWay);
            toPay();
            payWayDialog.dismiss();
        });
        payWayDialog.show();
        // The amount is passed as the string form of recharge, with 0.0 as the second value.
        payWayDialog.setPayInfo(String.valueOf(recharge), 0.0);
    }

    private void toPay() {
        JSONObject jsonObject = new JSONObject();
        // Only the sid from the launch JSON goes into the paySign request.
        jsonObject.put("sid", baseJson.get("sid"));

        loadProgressDialog.setCancelable(false);
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/bindBox/paySign", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);

                // The branch depends on the static payWay set by the dialog when the reply
                // arrives, not on anything in the reply.
                if (PayWayDialog.payWay == PayType.PAY_BY_BFJ.getKey().intValue()) {
                    JSONObject payInfo = new JSONObject();
                    payInfo.put("resultText",getResources().getString(R.string.msg_pay_success));
                    payInfo.put("status",DoResultStatus.DO_SUCCESS.getKey());
                    // The PAY_BY_BFJ branch builds its own success result and does not read
                    // result.getData().
                    DoResultViewActivity.show(BindBoxPaySureActivity.this,payInfo);

                } else {
                    JSONObject data = result.getData();
                    // Other ways forward the reply data and expect a result under
                    // REQUEST_PAY_CODE.
                    WXPayEntryActivity.showForResult(BindBoxPaySureActivity.this, data, REQUEST_PAY_CODE);
                }
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK reply to REQUEST_PAY_CODE is handled; any other result leaves the
        // screen as it is.
        if (requestCode == REQUEST_PAY_CODE && resultCode ==  RESULT_OK) {
            btnSurePay.setVisibility(View.GONE);
            payResultJson = JSONObject.parseObject(intent.getStringExtra("data"));

            // The status from the "data" extra is compared with the DO_SUCCESS key. Success shows
            // a toast and opens the order list; any other status opens the result screen with the
            // returned JSON.
            if (DoResultStatus.DO_SUCCESS.getKey().equals(payResultJson.getInteger("status"))) {
                App.showToast("支付成功");
                BindBoxOrderActivity.show(this,"中奖记录");
            } else {
                DoResultViewActivity.show(BindBoxPaySureActivity.this,payResultJson);
            }
            // The screen closes after either outcome.
            this.finish();
        }
    }

    public static void show(Context context, JSONObject jsonObject) {
        Intent intent = new Intent();
        intent.setClass(context, BindBoxPaySureActivity.class);

        // Rejects a null JSON, a missing "recharge" or an empty one with a toast and starts
        // nothing, because initData parses that value as a number.
        if (jsonObject == null || !jsonObject.containsKey("recharge")
                || StringUtil.isEmpty(jsonObject.getString("recharge"))) {
            App.showToast("参数传递错误");
            return;
        }
        intent.putExtra(paramJson, jsonObject.toJSONString());
        context.startActivity(intent);

    }
}
