/*
 * Collects a phone number and a card number, sends them to the presenter for verification, and
 * opens the package choice screen when the reply arrives. The card number can be typed or filled
 * from a one-dimensional barcode scan, whose result returns through onActivityResult. A tap on the
 * confirm button checks only the lengths (11 and 19 characters) and then wraps both values as a
 * JSON string inside an outer business object. A non-null reply in activationInfoVerifySuccess
 * gets both values added and is passed on as the next screen's settingDataJson extra.
 */
package com.bratetra.role.user.layout.activity.CardActivationModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.layout.activity.system.ScanBarActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ContractN.CardActivationModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.CardActivationModulePresenter;
import com.bratetra.widget.MyEditText;

import java.util.List;

/**
 * Only activationInfoVerifySuccess does any work here; the other three contract callbacks are left
 * empty on this screen.
 */
public class ActivationInfoVerifyActivityN extends BaseMvpActivity<CardActivationModulePresenter> implements CardActivationModuleContract.IView, View.OnClickListener {


    //返回按钮
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    //标题栏标题
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Activation_Info_Verify_etPhoneNumber)
    MyEditText etPhoneNumber;
    @BindView(R.id.Activation_Info_Verify_etCardNO)
    MyEditText etCardNO;
    @BindView(R.id.Activation_Info_Verify_ivScanCardNO)
    ImageView ivScanCardNO;
    @BindView(R.id.Activation_Info_Verify_btnSure)
    Button btnSure;

    /**
     * Set in initWidget, before any listener is attached, and used as the launch context for the
     * next screen.
     */
    private Context mContext;


    //Json参数对象
    private JSONObject paramJson;

    //区分扫一扫请求，仅限于同一个Activity
    private static final int REQUEST_SCAN_CODE = 1001;

    /**
     * 开启当前页面
     */
    public static void actionStart(Context context) {
        // No extras are passed, so the page always opens with empty fields.
        Intent intent = new Intent(context, ActivationInfoVerifyActivityN.class);
        context.startActivity(intent);
    }

    //跳转套餐选择页面
    private void goPackageChoosePage(JSONObject settingDataJson) {
        // The fields are read again at reply time, so edits made while the request was pending are
        // what get sent on, and they overwrite any msisdn or iccid keys in the server reply.
        settingDataJson.put("msisdn", etPhoneNumber.getEditText());
        settingDataJson.put("iccid", etCardNO.getEditText());
        ActivationPackageChooseActivityN.actionStart(mContext, JSON.toJSONString(settingDataJson));
    }

    //启动扫码
    private void goScanActivity() {
        // The request code passed here is the one onActivityResult matches; results carrying any
        // other code are ignored.
        ScanBarActivity.show(ActivationInfoVerifyActivityN.this, BarcodeType.ONE_DIMENSION, REQUEST_SCAN_CODE);
    }

    //信息校验
    private void activationInfoVerify() {
        // Only the lengths are checked: for example, a 10-character phone number shows a toast and
        // sends nothing, and the card check runs only after the phone check passes.
        String sPhone = etPhoneNumber.getEditText();
        String sCardNo = etCardNO.getEditText();
        if (sPhone.length() != 11) {
            App.showToast("请输入正确的开户号码");
            return;
        }
        if (sCardNo.length() != 19) {
            App.showToast("请输入正确的卡板ICCID");
            return;
        }

        //Json参数准备
        paramJson = new JSONObject();
        paramJson.put("msisdn", etPhoneNumber.getEditText());
        paramJson.put("iccid", etCardNO.getEditText());
        // The inner parameters go in as a string, so the payload looks like
        // {"businessData":"{\"msisdn\":…,\"iccid\":…}","businessCode":…}.
        JSONObject sBusinessData = new JSONObject();
        sBusinessData.put("businessData", JSON.toJSONString(paramJson));
        sBusinessData.put("businessCode", ModuleSettingUtils.BM_CARD_ACTIVATION_CODE);
        // The presenter's reply comes back through activationInfoVerifySuccess.
        mPresenter.activationInfoVerify(sBusinessData);
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        ivGoBack.setOnClickListener(this);
        ivScanCardNO.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        // These input limits match the lengths that activationInfoVerify requires, 11 and 19
        // characters.
        etPhoneNumber.setInputLength(11);
        etPhoneNumber.setEditTextHint("请输入开户号码");
        etPhoneNumber.setEditTextInputType(2, false);
        etCardNO.setEditTextHint("请输入卡板ICCID");
        etCardNO.setInputLength(19);

    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("信息校验");

    }

    @Override
    protected CardActivationModulePresenter createPresenter() {
        return new CardActivationModulePresenter();
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Runs before the layout id is returned. From Lollipop on, the content is drawn under
            // a transparent status bar with dark icons.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);    //设置亮色状态栏
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_activation_info_verify_n;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            //扫码
            case R.id.Activation_Info_Verify_ivScanCardNO:
                goScanActivity();
                break;
            case R.id.Activation_Info_Verify_btnSure:
                activationInfoVerify();
                break;
        }
    }

    /**
     * 扫一扫结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch handles only OK and cancelled; any other result code for the scan request
        // does nothing.
        if (requestCode == REQUEST_SCAN_CODE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    String codeInfo = data.getStringExtra(Contant.SCAN_BAR_RESULT_INFO.getKey());
                    // A missing extra becomes an empty string, which clears the field and later
                    // fails the 19-character check.
                    if (codeInfo == null)
                        codeInfo = "";
                    etCardNO.setEditText(codeInfo);
                    break;
                case Activity.RESULT_CANCELED:
                    App.showToast("取消扫码");
                    break;
            }
        }
    }

    @Override
    public void activationInfoVerifySuccess(JSONObject reJson) {
        // A null reply shows a toast and leaves the user on this screen to retry.
        if (reJson != null) {
            goPackageChoosePage(reJson);
        } else {
            App.showToast("业务流程步骤获取失败");
        }
    }

    //json取值
    private String getJsonValue(JSONObject json, String sKey) {
        // Returns an empty string for a null object, a missing key or a null value, so callers
        // never get null.
        String sValue = "";
        if (json != null && json.containsKey(sKey)) {
            if (json.getString(sKey) != null) {
                sValue = json.getString(sKey);
            }
        }
        return sValue;
    }

    /**
     * These callbacks are handled by the package choice screen, which shares the same contract and
     * presenter.
     */
    @Override
    public void requestNumberInfoSuccess(JSONObject reJson) {

    }

    @Override
    public void requestPackageListSuccess(List<JSONObject> packageList) {

    }

    @Override
    public void submitPackageInfoSuccess(JSONObject reJson) {

    }
}
