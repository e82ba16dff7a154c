/*
 * Runs the first step of opening a card account. The user types an 11-digit phone number, which is
 * sent to the server for checking. Only a successful check enables the ICCID field and the scan
 * button. The ICCID can be typed in, or filled from a one-dimensional barcode scan returned
 * through onActivityResult. The next-step button compares it with the server's iccid, tags the
 * server record with its simtype and opens the next screen that simtype selects; that record in
 * openInfo is the state the phone check and the next step share.
 */
package com.bratetra.layout.activity.open.build;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.open.ChoiceNumberDescriptionActivity;
import com.bratetra.layout.activity.open.ChoiceNumberOpenTypeActivity;
import com.bratetra.layout.activity.system.ScanBarActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.OpenOrderTypeContant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyTextWatcher;

public class BuildOpenUserActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.txt_bar_more)
    TextView txtBarMore;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_iccid)
    EditText editIccid;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.img_scan)
    ImageView imgScan;

    private Context mContext;
    /**
     * Record returned by the phone check. It is set on success and cleared on failure, and
     * checkOpenIccid refuses to go on while it is null.
     */
    JSONObject openInfo;
    /**
     * Request code passed to the scan screen and matched in onActivityResult to pick out its
     * result.
     */
    int REQUEST_SCAN_CODE = 2;

    protected int  getContextLayoutId() {
        return R.layout.activity_build_open_user;
    }

    protected void initWidget() {
        super.initWidget();
        mContext = this;
        txtBarTitle.setText(R.string.title_build_card_choice);
        linearBarBack.setOnClickListener(this);
        imgScan.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        // ICCID entry and scanning start disabled, and only a successful phone check enables them.
        editIccid.setEnabled(false);
        imgScan.setEnabled(false);

        txtBarMore.setText( R.string.title_about );
        txtBarMore.setVisibility(View.VISIBLE);
        txtBarMore.setOnClickListener(this);

        editPhone.addTextChangedListener(new MyTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Each edit that leaves exactly 11 characters triggers a new server check. Any
                // other length disables the next button but leaves the ICCID field as the last
                // check set it.
                if (s.length() == 11) {
                    checkOpenPhone();
                } else {
                    btnNextStep.setEnabled(false);
                }
            }
        });
        editIccid.addTextChangedListener(new MyTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The button needs both a 19-character ICCID and an 11-character phone. For
                // example, lengths of 19 and 10 keep it disabled.
                if(s.length() == 19 && editPhone.getText().toString().length() == 11 ){
                    btnNextStep.setEnabled(true);
                }else{
                    btnNextStep.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN_CODE) {
            if (resultCode == RESULT_OK) {
                // Setting the scanned text fires the ICCID watcher, which re-evaluates the next
                // button.
                String resultInfo = data.getStringExtra(Contant.SCAN_BAR_RESULT_INFO.getKey());
                editIccid.setText(resultInfo);
            } else if (resultCode == RESULT_CANCELED) {
                App.showToast("取消扫码");
            }
        }
    }

    /**
     * 校验开户号码
     */
    private void checkOpenPhone() {
        // Posts the phone number as msisdn while a progress dialog is shown; afterFirstExecute
        // dismisses the dialog.
        JSONObject param = new JSONObject();
        param.put("msisdn", editPhone.getText().toString());
        loadProgressDialog.setMessage("号码校验中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/openaccount/accnbr/get", param, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                // Keeps the server record for the ICCID step and unlocks ICCID entry and scanning.
                openInfo = appData.getData();
                editIccid.setEnabled(true);
                imgScan.setEnabled(true);
            }

            @Override
            public void doFailure(Context context, AppData<JSONObject> appData, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, appData, sharePreferenceHelper);
                // A failed check locks ICCID entry again and drops any earlier record, so a
                // changed number cannot reuse a previous result.
                editIccid.setEnabled(false);
                imgScan.setEnabled(false);
                openInfo = null;
            }
        });
    }

    /**
     * 校验开户iccid
     */
    private void checkOpenIccid() {
        // The checks run in order, each showing a toast and returning early: no record, a record
        // without an iccid, empty input, then a mismatch.
        String iccidValue = editIccid.getText().toString();
        if (openInfo == null) {
            App.showToast("请先输入可有效开户号码");
            return;
        }
        if (StringUtil.isEmpty(openInfo.getString("iccid"))) {
            App.showToast("开户号码对应iccid未分配,请联系客服处理!");
            return;
        }
        if (StringUtil.isEmpty(iccidValue)) {
            App.showToast("请输入ICCID");
            return;
        }
        // Only the first 19 characters of the stored iccid are compared, which matches the
        // 19-character length the watcher requires. For example, a stored 20-character iccid
        // matches input equal to its first 19 characters.
        if (!openInfo.getString("iccid").substring(0, 19).equals(iccidValue)) {
            App.showToast("ICCID校验不通过");
            return;
        }

        // The simtype is copied under the order-type key before the record is handed on. Four
        // types open the open-type screen and close this one. BUILD_CARD_CHOICE opens the package
        // screen and leaves this one open, and any other simtype does nothing.
        if( OpenOrderTypeContant.REACTIVE_CARD.getKey() == openInfo.getInteger("simtype")){
            openInfo.put( Contant.OPEN_USER_ORDER_TYPE.getKey(), openInfo.getInteger("simtype") );
            ChoiceNumberOpenTypeActivity.show(mContext,openInfo);
            finish();
        }else  if( OpenOrderTypeContant.BUILD_OPEN_CARD.getKey() == openInfo.getInteger("simtype")){
            openInfo.put( Contant.OPEN_USER_ORDER_TYPE.getKey(), openInfo.getInteger("simtype") );
            ChoiceNumberOpenTypeActivity.show(mContext,openInfo);
            finish();
        }else if( OpenOrderTypeContant.WHITE_CARD_CHOICE.getKey() == openInfo.getInteger("simtype")){
            openInfo.put( Contant.OPEN_USER_ORDER_TYPE.getKey(), openInfo.getInteger("simtype") );
            ChoiceNumberOpenTypeActivity.show(mContext,openInfo);
            finish();
        }else if( OpenOrderTypeContant.BUILD_AUTO_CARD.getKey() == openInfo.getInteger("simtype")){
            openInfo.put( Contant.OPEN_USER_ORDER_TYPE.getKey(), openInfo.getInteger("simtype") );
            ChoiceNumberOpenTypeActivity.show(mContext,openInfo);
            finish();
        }else if( OpenOrderTypeContant.BUILD_CARD_CHOICE.getKey() ==openInfo.getInteger("simtype" )){
            openInfo.put( Contant.OPEN_USER_ORDER_TYPE.getKey(), openInfo.getInteger("simtype" ) );
            BuildChoicePackageActivity.show(mContext,openInfo);
        }

    }

    /**
     * Starts this screen with no extras; all input comes from the user.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, BuildOpenUserActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.btn_next_step:
                checkOpenIccid();
                break;
            case R.id.img_scan:
                // Started for a result with REQUEST_SCAN_CODE, so the scan comes back through
                // onActivityResult.
                ScanBarActivity.show(this, BarcodeType.ONE_DIMENSION, REQUEST_SCAN_CODE);
                break;
            case R.id.txt_bar_more:
                ChoiceNumberDescriptionActivity.show(mContext);
                break;
            default:
                break;
        }
    }
}
