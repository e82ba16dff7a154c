/*
 * Checks a phone number and a SIM card ICCID together before continuing an order. The order
 * arrives as a JSON string and is parsed into orderJson in initWidget, and initData shows its
 * msisdn. The user types or scans a 19-character ICCID, which cardNoVerify writes into orderJson
 * and posts with the number to a check endpoint. The simtype in the reply picks the next screen,
 * which receives the same orderJson, now carrying the iccid.
 */
package com.bratetra.layout.activity.open.build;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.device.DeviceWriteActivity;
import com.bratetra.layout.activity.open.white.WhiteCardChoiceIccidActivity;
import com.bratetra.layout.activity.system.ScanBarActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyEditText;

public class BuildCardNoVerifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to the scanner and matched in onActivityResult, so only results from this scan
     * request fill the ICCID field.
     */
    private final static int REQUEST_SCAN_CODE = 1001;

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.BuildChoiceNumberByICCID_lLayoutPhoneNumber)
    LinearLayout lLayoutPhoneNumber;
    @BindView(R.id.BuildChoiceNumberByICCID_tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.BuildChoiceNumberByICCID_etCardNO)
    MyEditText etCardNO;
    @BindView(R.id.BuildChoiceNumberByICCID_ivScanCardNO)
    ImageView ivScanCardNO;
    @BindView(R.id.BuildChoiceNumberByICCID_btnSure)
    Button btnSure;

    private Context mContext;

    /**
     * Stays null when the extra is missing or fails to parse, and is changed in place (iccid
     * added) before being handed to the next screen.
     */
    private JSONObject orderJson;//选号订单信息

    /**
     * The order travels as a JSON string and is turned back into an object in initWidget.
     */
    public static void actionStart(Context context, String orderJson) {
        Intent intent = new Intent(context, BuildCardNoVerifyActivity.class);
        intent.putExtra("orderJson", orderJson);
        context.startActivity(intent);
    }

    private void goScanActivity() {
        // Limits scanning to one-dimensional barcodes; the text comes back through
        // onActivityResult under REQUEST_SCAN_CODE.
        ScanBarActivity.show(BuildCardNoVerifyActivity.this, BarcodeType.ONE_DIMENSION, REQUEST_SCAN_CODE);
    }

    //卡板信息校验
    private void cardNoVerify() {
        // Reads the number from the displayed text, which initData filled from the order, so a
        // missing msisdn shows as an empty string here.
        final String msisdn = tvPhoneNumber.getText().toString().trim();//手机号

        if (msisdn.equals("")) {
            App.showToast("办理号码不能为空");
            return;
        }

        // Only an exact length of 19 passes, so an 18- or 20-character value is rejected with the
        // same toast.
        if (etCardNO.getEditText().equals("") || etCardNO.getEditText().length() != 19) {
            App.showToast("请输入正确的卡板ICCID");
            return;
        }

        // Without a parsed order, a fresh object carries only the iccid, so later screens get no
        // msisdn or mno from it.
        if (orderJson == null) {
            orderJson = new JSONObject();
        }
        // Written before the request and overwritten on each press, so a retry after a failed
        // check replaces the earlier value.
        orderJson.put("iccid", etCardNO.getEditText());


        JSONObject paramJson = new JSONObject();
        // The request body holds just these two values, not the whole order.
        paramJson.put("msisdn", msisdn);
        paramJson.put("iccid", etCardNO.getEditText());

        loadProgressDialog.setMessage("校验中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/choiceNumber/checkMsisdnAndIccid", paramJson, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                JSONObject resultData = appData.getData();

                if (resultData != null) {
                    // getJsonValue gives "" for a missing or null simtype, so the comparisons
                    // below cannot throw and such a reply falls through to the error toast.
                    String simtype = getJsonValue(resultData, "simtype");
                    if (simtype.equals("1")) {//白卡
                        goWhiteCardActiveProgress(orderJson);
                    } else if (simtype.equals("0")) {//板卡
                        goBuildCardActiveProgress(orderJson);
                    } else {
                        App.showToast("信息检验异常");
                    }
                } else {
                    App.showToast("信息检验异常");
                }
            }
        });

    }

    private void goWhiteCardActiveProgress(JSONObject jsonObject) {
        // Orders without an mno key go to WhiteCardChoiceIccidActivity, and only an mno equal to 3
        // leads to DeviceWriteActivity.
        if (jsonObject.containsKey("mno") && jsonObject.getIntValue("mno") == 3) {
            DeviceWriteActivity.show(mContext, jsonObject);
        } else {
            WhiteCardChoiceIccidActivity.show(mContext, jsonObject);
        }
    }

    private void goBuildCardActiveProgress(JSONObject jsonObject) {
        BuildCardChoiceIccidActivity.show(mContext, jsonObject);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The navigation helpers start the next screen through this stored reference, including
        // when they are called from inside the network callback.
        mContext = BuildCardNoVerifyActivity.this;

        String orderJsonString;
        // A parse exception is swallowed and leaves orderJson null, which getJsonValue and
        // cardNoVerify both tolerate.
        try {
            orderJsonString = getIntent().getStringExtra("orderJson");
            orderJson = JSON.parseObject(orderJsonString);
        } catch (Exception e) {
        }

        ivGoBack.setOnClickListener(this::onClick);
        ivScanCardNO.setOnClickListener(this::onClick);
        btnSure.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("输入ICCID");

        lLayoutPhoneNumber.setVisibility(View.VISIBLE);
        // Shows "" when the order or its msisdn is missing, and cardNoVerify then stops at the
        // empty-number check.
        tvPhoneNumber.setText(getJsonValue(orderJson, "msisdn"));

        etCardNO.setEditTextHint("请输入卡板ICCID");
        etCardNO.setInputLength(19);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra(Contant.SCAN_BAR_RESULT_INFO.getKey());
                // A null scan result becomes an empty field instead of being passed to
                // setEditText.
                etCardNO.setEditText(result == null ? "" : result);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                App.showToast("取消扫码");
            }
        }
    }

    @Override
    protected int getContextLayoutId() {
        // setStatusBarColor needs API 21, so older devices keep the default status bar, while
        // newer ones draw the layout under a transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_build_choice_number_by_iccid;
    }

    @Override
    public void onClick(View v) {
        // The three listeners set in initWidget all land here, and the view id chooses the action.
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.BuildChoiceNumberByICCID_ivScanCardNO:
                goScanActivity();
                break;
            case R.id.BuildChoiceNumberByICCID_btnSure:
                cardNoVerify();
                break;
            default:
                break;
        }
    }

    /**
     * Returns "" instead of null for a null object, a missing key or a null value; for example
     * {"msisdn":null} gives "". The parameter hides the field, so any object can be passed.
     */
    private String getJsonValue(JSONObject orderJson, String key) {
        if (orderJson != null) {
            if (orderJson.containsKey(key) && orderJson.getString(key) != null) {
                return orderJson.getString(key);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }
}
