/*
 * Runs the first activation step: the user enters an 11-character account number and a
 * 19-character card ICCID, and must tick the agreement box before the pair is posted to the
 * server. The ICCID can also be filled by a one-dimensional barcode scan. The endpoint depends on
 * entranceType, which initWidget reads from the launching intent. On success the response flag
 * isNeedVideoRecord decides whether a video step joins the step list. That list is serialised to
 * JSON and handed to PerABTCredentialsActivity when entranceType is 1, and to PAMainActivity
 * otherwise.
 */
package com.bratetra.layout.activity.PassportActivationModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import cn.bingoogolapple.qrcode.core.BarcodeType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.PassportActivationModule.Utils.ModuleSettingUtils_PA;
import com.bratetra.layout.activity.PermanentActivationModule.PerABTCredentialsActivity;
import com.bratetra.layout.activity.system.ScanBarActivity;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyEditText;

import java.util.ArrayList;
import java.util.List;

public class PAInfoVerifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Marks the scanner launch so that onActivityResult treats only that result as a card number.
     */
    private static final int REQUEST_SCAN_CODE = 1001;

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Activation_Info_Verify_etPhoneNumber)
    MyEditText etPhoneNumber;
    @BindView(R.id.Activation_Info_Verify_etCardNO)
    MyEditText etCardNO;
    @BindView(R.id.Activation_Info_Verify_ivScanCardNO)
    ImageView ivScanCardNO;
    @BindView(R.id.Activation_Info_Verify_cBoxAgreement)
    CheckBox cBoxAgreement;
    @BindView(R.id.Activation_Info_Verify_btnSure)
    Button btnSure;
    @BindViews({R.id.Activation_Info_Verify_tvAgreement1, R.id.Activation_Info_Verify_tvAgreement2, R.id.Activation_Info_Verify_tvAgreement3})
    TextView[] arrayTViewAgreement;

    private Context mContext;
    private List<JSONObject> stepList;
    /**
     * Stays 0 until initWidget reads the intent extra, and stays 0 when the extra is absent, which
     * selects the passport endpoint and PAMainActivity.
     */
    private int entranceType = 0;

    /**
     * The entrance type picks both the verification endpoint and the next screen; it travels under
     * the key entranceType, which initWidget reads back.
     */
    public static void actionStart(Context context, int entranceType) {
        Intent intent = new Intent(context, PAInfoVerifyActivity.class);
        intent.putExtra("entranceType", entranceType);
        context.startActivity(intent);
    }

    private void goScanActivity() {
        ScanBarActivity.show(this, BarcodeType.ONE_DIMENSION, REQUEST_SCAN_CODE);
    }

    /**
     * Called from the success callback with the video flag from the response. The phone and card
     * values are read again from the fields at that moment, not taken from the request that was
     * sent.
     */
    private void goActivationMainActivity(String isNeedVideoRecord) {
        if (entranceType == 1) {
            List<JSONObject> listPer = analysisStepsListPer(isNeedVideoRecord);
            PerABTCredentialsActivity.actionStart(mContext, etPhoneNumber.getEditText(), etCardNO.getEditText(), isNeedVideoRecord, entranceType, JSON.toJSONString(listPer));
        } else {
            List<JSONObject> listP = analysisStepsListP(isNeedVideoRecord);
            PAMainActivity.actionStart(mContext, etPhoneNumber.getEditText(), etCardNO.getEditText(), isNeedVideoRecord, entranceType, JSON.toJSONString(listP), "");
        }
    }

    /*
     * 开户信息校验
     */
    private void activationInfoVerify() {
        // Checks run in order and stop at the first failure with a toast: exact length 11 for the
        // number, exact length 19 for the ICCID, then the agreement box. Only the length is
        // checked, not the content.
        if (etPhoneNumber.getEditText().length() != 11) {
            App.showToast("请输入正确的开户号码");
            return;
        }
        if (etCardNO.getEditText().length() != 19) {
            App.showToast("请输入正确的卡板ICCID");
            return;
        }
        if (!cBoxAgreement.isChecked()) {
            App.showToast("请先阅读并同意相关协议");
            return;
        }
        JSONObject info = new JSONObject();
        info.put("msisdn", etPhoneNumber.getEditText());
        info.put("iccid", etCardNO.getEditText());
        loadProgressDialog.setMessage("校验中");
        loadProgressDialog.show();
        String accnbr;
        // Type 1 uses the green-card path, types 2 to 5 share the Hong Kong path, and every other
        // value, including the default 0, uses the passport path. For example, type 3 posts to
        // /app/hongKongOpen/accnbr/get.
        if (entranceType == 1)
            accnbr = "/app/chinaGreenCardOpen/accnbr/get";
        else if (entranceType == 2 || entranceType == 3 || entranceType == 4 || entranceType == 5)
            accnbr = "/app/hongKongOpen/accnbr/get";
        else
            accnbr = "/app/passportOpen/accnbr/get";

        commonPresenter.requestPost(accnbr, info, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                // A missing data object or flag yields an empty string, which builds a list
                // without the video step.
                goActivationMainActivity(getJsonValue(appData.getData(), "isNeedVideoRecord"));
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        Intent intent = getIntent();
        // Must be read before any click can start verification, since both the endpoint and the
        // next screen depend on it.
        entranceType = intent.getIntExtra("entranceType", 0);
        ivGoBack.setOnClickListener(this::onClick);
        ivScanCardNO.setOnClickListener(this::onClick);
        btnSure.setOnClickListener(this::onClick);
        // All three agreement labels share one listener; onClick tells them apart by view id.
        for (int i = 0; i < arrayTViewAgreement.length; i++) {
            arrayTViewAgreement[i].setOnClickListener(this::onClick);
        }

        // The lengths passed here, 11 and 19, are the same ones activationInfoVerify requires
        // exactly.
        etPhoneNumber.setInputLength(11);
        etPhoneNumber.setEditTextHint("请输入开户号码（Please enter the account number）");
        etPhoneNumber.setEditTextInputType(InputType.TYPE_CLASS_NUMBER, false);
        etCardNO.setEditTextHint("请输入iccid（Please enter the iccid）");
        etCardNO.setInputLength(19);
    }


    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("信息校验 / Information check");
    }

    @Override
    protected int getContextLayoutId() {
        //状态栏背景设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //状态栏背景透明
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_pa_info_verify;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Activation_Info_Verify_ivScanCardNO:
                goScanActivity();
                break;
            case R.id.Activation_Info_Verify_btnSure:
                activationInfoVerify();
                break;
            case R.id.Activation_Info_Verify_tvAgreement1:
                String url = "https://www.carrier.example/active/networkAccessProtocolCE";
                goAgreementPage("《示例运营商用户入网协议》", url);
                break;
            case R.id.Activation_Info_Verify_tvAgreement2:
                String url4 = "https://www.carrier.example/active/privacyAgreementLHHYCE";
                goAgreementPage("《靓号合约消费服务协议》", url4);
                break;
            case R.id.Activation_Info_Verify_tvAgreement3:
                String url5 = "https://www.carrier.example/active/privacyAgreementYSCE";
                goAgreementPage("《用户隐私政策》", url5);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner request is handled, and a result code other than OK or CANCELED is
        // ignored without notice.
        if (requestCode == REQUEST_SCAN_CODE) {
            if (resultCode == RESULT_OK) {
                String str = data.getStringExtra(Contant.SCAN_BAR_RESULT_INFO.getKey());
                // A null scan result becomes an empty string, so the card field is set to empty
                // rather than keeping its old value.
                if (str == null) str = "";
                etCardNO.setEditText(str);
            } else {
                if (resultCode == RESULT_CANCELED) {
                    App.showToast("取消扫码");
                }
            }
        }
    }

    /**
     * The page receives a JSON object carrying the document url and the title to display.
     */
    private void goAgreementPage(String title, String url) {
        JSONObject outJson = new JSONObject();
        outJson.put("url", url);
        outJson.put("title", title);
        WebViewActivity.show(mContext, outJson);
    }

    /**
     * Builds the step list for PAMainActivity: the credentials-and-card step, then a video step
     * only when the flag is exactly "1". So "1" gives two steps, while "", "0" or null give one.
     */
    private List<JSONObject> analysisStepsListP(String isNeedVideoRecord) {
        // Replaces the shared stepList field rather than appending to it, so each verification
        // builds a fresh list.
        stepList = new ArrayList<>();
        JSONObject outJson = new JSONObject();
        outJson.put("moduleCode", ModuleSettingUtils_PA.MODULE_CREDENTIALS_AND_CARD_ZFT_CODE);
        outJson.put("moduleName", "证件校验\r\nCertificate verification");
        outJson.put("moduleEntranceName", "证件校验 / Certificate verification");
        stepList.add(outJson);
        if (isNeedVideoRecord != null && isNeedVideoRecord.equals("1")) {
            outJson = new JSONObject();
            outJson.put("moduleCode", ModuleSettingUtils_PA.MODULE_VIDEO_CODE);
            outJson.put("moduleName", "视频校验\r\nVideo verification");
            outJson.put("moduleEntranceName", "视频校验 / Video verification");
            stepList.add(outJson);
        }
        return stepList;
    }

    /**
     * Builds the list for PerABTCredentialsActivity: credentials, an optional video step under the
     * same "1" rule, and a signature step that always comes last. So "1" gives three steps and
     * anything else gives two.
     */
    private List<JSONObject> analysisStepsListPer(String isNeedVideoRecord) {
        stepList = new ArrayList<>();
        JSONObject outJson = new JSONObject();
        outJson.put("moduleCode", ModuleSettingUtils_PA.MODULE_CREDENTIALS_ZFT_CODE);
        outJson.put("moduleName", "证件校验\r\nCertificate verification");
        outJson.put("moduleEntranceName", "证件校验 / Certificate verification");
        stepList.add(outJson);
        if (isNeedVideoRecord != null && isNeedVideoRecord.equals("1")) {
            outJson = new JSONObject();
            outJson.put("moduleCode", ModuleSettingUtils_PA.MODULE_VIDEO_CODE);
            outJson.put("moduleName", "视频校验\r\nVideo verification");
            outJson.put("moduleEntranceName", "视频校验 / Video verification");
            stepList.add(outJson);
        }
        outJson = new JSONObject();
        outJson.put("moduleCode", ModuleSettingUtils_PA.MODULE_SIGNATURE_CODE);
        outJson.put("moduleName", "签名校验\r\nSignature verification");
        outJson.put("moduleEntranceName", "签名校验 / Signature verification");
        stepList.add(outJson);
        return stepList;
    }

    private String getJsonValue(JSONObject json, String key) {
        // Returns an empty string instead of null when the object is null, lacks the key or maps
        // it to null, so callers can compare the result without a null check.
        return json != null && json.containsKey(key) && json.getString(key) != null ? json.getString(key) : "";
    }
}
