/*
 * Collects a phone number, card ICCID, real name and ID number for a card recovery request and
 * submits them through the presenter. initWidget sets up the fields, and initData sets the title
 * and sends the advert request. The scan icon opens a one-dimension barcode scanner, whose result
 * comes back through onActivityResult into the card field. The submit button runs goNext's checks
 * and then a confirm dialog; only a confirm calls submitRecoveryApplication, which packs the four
 * fields into JSON for the presenter. On success the presenter calls
 * submitRecoveryApplicationSuccess, which opens the shared result page and closes this screen.
 */
package com.bratetra.role.user.layout.activity.CardReapplyModule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.system.ScanBarActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.CommonResultActivityU;
import com.bratetra.role.user.mvp.contract.ContractN.CardReapplyModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.CardReapplyModulePresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.dialog.MyConfirmDialog;

import java.util.List;

/**
 * Implements the whole card reapply view contract, but of its callbacks only
 * submitRecoveryApplicationSuccess acts on this screen.
 */
public class CardReapplyRecoveryActivityN extends BaseMvpActivity<CardReapplyModulePresenter> implements CardReapplyModuleContract.IView, View.OnClickListener {
    /**
     * Set to this activity in initWidget and used later by the dialog builder and the result page
     * launch, so both rely on initWidget having run.
     */
    private Context mContext;

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Reapply_Card_Recovery_etPhoneNumber)
    MyEditText etPhoneNumber;
    @BindView(R.id.Reapply_Card_Recovery_etCardNO)
    MyEditText etCardNO;
    @BindView(R.id.Reapply_Card_Recovery_ivScanCardNO)
    ImageView ivScanCardNO;
    @BindView(R.id.Reapply_Card_Recovery_etRealName)
    MyEditText etRealName;
    @BindView(R.id.Reapply_Card_Recovery_etCertificationNO)
    MyEditText etCertificationNO;
    @BindView(R.id.Reapply_Card_Recovery_btnSubmit)
    Button btnSubmit;

    /**
     * Request code passed to the scanner and matched in onActivityResult; results for any other
     * code are left to the superclass.
     */
    private static final int REQUEST_SCAN_CODE = 1001;

    private MyConfirmDialog submitDialog;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, CardReapplyRecoveryActivityN.class);
        context.startActivity(intent);
    }

    @Override
    protected CardReapplyModulePresenter createPresenter() {
        return new CardReapplyModulePresenter();
    }

    @Override
    protected int getContextLayoutId() {
        // Before handing back the layout, lays content out under the status bar, asks for dark
        // status icons and makes the bar transparent; the version check gates setStatusBarColor,
        // which exists from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_reapply_card_recovery;
    }

    /**
     * 启动一维码扫描页面
     */
    private void goScanActivity() {
        ScanBarActivity.show(this, BarcodeType.ONE_DIMENSION, REQUEST_SCAN_CODE);
    }

    /**
     * 校验输入信息，通过后弹出提交确认框
     */
    private void goNext() {
        // Checks run in order and stop at the first failure, so a 10-digit phone shows only the
        // phone toast and the later fields are not checked. Because initWidget caps these fields
        // at 11, 19 and 18 characters, the checks mainly catch input that is too short.
        if (etPhoneNumber.getEditText().length() != 11) {
            App.showToast("请输入正确的手机号码");
            return;
        }
        if (etCardNO.getEditText().length() != 19) {
            App.showToast("请输入正确的卡板ICCID");
            return;
        }
        // The name check only rejects an empty string; a name made of spaces passes.
        if (etRealName.getEditText().equals("")) {
            App.showToast("请输入真实姓名");
            return;
        }
        if (etCertificationNO.getEditText().length() != 18) {
            App.showToast("请输入正确的身份证号码");
            return;
        }

        showSubmitDialog();
    }

    /**
     * 提交复机申请
     */
    private void submitRecoveryApplication() {
        // Keys msisdn, iccid, name and idcard carry the raw field texts; this is reached only
        // through the confirm dialog after goNext has checked them.
        JSONObject requestData = new JSONObject();
        requestData.put("msisdn", etPhoneNumber.getEditText());
        requestData.put("iccid", etCardNO.getEditText());
        requestData.put("name", etRealName.getEditText());
        requestData.put("idcard", etCertificationNO.getEditText());

        mPresenter.submitRecoveryApplication(requestData);
    }

    /**
     * 请求广告弹窗信息
     */
    private void requestPopAdvertInfo() {
        mPresenter.requestPopAdvertInfo();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // All three clickable views share onClick, which dispatches on view id.
        ivGoBack.setOnClickListener(this::onClick);
        ivScanCardNO.setOnClickListener(this::onClick);
        btnSubmit.setOnClickListener(this::onClick);

        etPhoneNumber.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etCardNO.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etRealName.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etCertificationNO.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        etPhoneNumber.setEditTextHint("请输入手机号");
        etCardNO.setEditTextHint("请输入卡板ICCID");
        etRealName.setEditTextHint("请输入姓名");
        etCertificationNO.setEditTextHint("请输入身份证号码");

        // Maximum lengths equal the exact lengths goNext later requires; only the phone field is
        // limited to numeric input, and the name field just gets a cap of 100.
        etPhoneNumber.setInputLength(11);
        etPhoneNumber.setEditTextInputType(InputType.TYPE_CLASS_NUMBER, false);
        etCardNO.setInputLength(19);
        etRealName.setInputLength(100);
        etCertificationNO.setInputLength(18);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("补卡复机");
        requestPopAdvertInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan started with REQUEST_SCAN_CODE is handled here; a null result text becomes
        // an empty card field, and a cancel shows a toast without touching the field.
        if (requestCode == REQUEST_SCAN_CODE) {
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra(Contant.SCAN_BAR_RESULT_INFO.getKey());
                etCardNO.setEditText(result == null ? "" : result);
            } else if (resultCode == RESULT_CANCELED) {
                App.showToast("取消扫码");
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Reapply_Card_Recovery_ivScanCardNO:
                //调起扫描页面
                goScanActivity();
                break;
            case R.id.Reapply_Card_Recovery_btnSubmit:
                //提交申请
                goNext();
                break;
        }
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void submitAdditionalInfoSuccess(JSONObject responseData) {
    }

    @Override
    public void submitRecoveryApplicationSuccess(JSONObject responseData) {
        // Builds the title and messages for the shared result page and passes them as a JSON
        // string, then finishes so Back from the result page does not return to this form.
        JSONObject pageData = new JSONObject();
        pageData.put("title", "补卡复机");
        pageData.put("msgTitle", "恭喜！自动复机申请提交成功！");
        pageData.put("msgLabel", "自动复机时间预计需5分钟左右，请耐心等待，之后您可继续放心使用此号码。");
        CommonResultActivityU.actionStart(mContext, JSON.toJSONString(pageData));
        finish();
    }

    @Override
    public void requestReapplyCardStatusSuccess(JSONObject responseData) {
    }

    @Override
    public void requestReapplyCardOrderSuccess(JSONObject responseData) {
    }

    @Override
    public void requestBusinessStepsSuccess(JSONObject responseData) {

    }

    /**
     * 提交申请弹窗
     */
    private void showSubmitDialog() {
        submitDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage("您确定要提交复机申请吗？", "取消", "确定提交")
                .setOnDialogConfirmListener(dialogWithAction -> {
                    // Only action value 1 submits; any other value does nothing here, leaving the
                    // form as it was.
                    if (dialogWithAction == 1) submitRecoveryApplication();
                }).create(true);
        submitDialog.show();
    }
}
