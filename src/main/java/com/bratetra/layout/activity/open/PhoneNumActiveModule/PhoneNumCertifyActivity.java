/*
 * Checks an account phone number against the ICCID the user types, then sends the user to the next
 * account-opening screen. initWidget reads phoneCardType from the launching intent and wires the
 * click listeners, and initData sets the title, hints and input lengths. Tapping the certify
 * button runs phoneNumberCertify, which posts only the number. The response callback compares the
 * returned iccid with the typed one through checkICCID, then opens either the Bluetooth reading
 * screen or PhoneNumActiveActivity. phoneCardType is passed unchanged to whichever screen comes
 * next.
 */
package com.bratetra.layout.activity.open.PhoneNumActiveModule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.activity.open.BluetoothReadPsptActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyEditText;

/**
 * 号码验证类
 */

public class PhoneNumCertifyActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.linear_bar_back)
    LinearLayout lLayoutGoBack;
    @BindView(R.id.txt_bar_title)
    TextView tvTitle;
    @BindView(R.id.PhoneNumCertify_etPhoneNumber)
    MyEditText etPhoneNumber;
    @BindView(R.id.PhoneNumCertify_etICCID)
    MyEditText etOpenICCID;
    @BindView(R.id.PhoneNumCertify_btnCertify)
    Button btnCertify;
    private Context mContext;

    /**
     * Stays 0 when the launching intent carries no "phoneCardType" extra; it is forwarded to both
     * next screens.
     */
    private int phoneCardType = 0;

    /**
     * The extra key "phoneCardType" must match the key read back in initWidget, or the value
     * silently falls back to 0.
     */
    public static void actionStart(Context context,int phoneCardType){
        Intent intent=new Intent(context, PhoneNumCertifyActivity.class);
        intent.putExtra("phoneCardType",phoneCardType);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.layout_phone_num_certify;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext=this;
        phoneCardType = getIntent().getIntExtra("phoneCardType",0);
        lLayoutGoBack.setOnClickListener(this::onClick);
        btnCertify.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("开户号码验证");
        etPhoneNumber.setEditTextHint("请输入开户号码");
        // The 11-character number limit and 19-character ICCID limit line up with checkICCID,
        // which compares exactly 19 characters.
        etPhoneNumber.setInputLength(11);
        etOpenICCID.setEditTextHint("请输入开户iccid");
        etOpenICCID.setInputLength(19);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.PhoneNumCertify_btnCertify:
                // Both values are read from the fields at tap time; the success callback reads the
                // fields again rather than reusing these arguments.
                phoneNumberCertify(etPhoneNumber.getEditText(),etOpenICCID.getEditText());

                break;
        }
    }

    private void phoneNumberCertify(String phoneNumber,String iccid){
        // Empty inputs are rejected with a toast before any request is made or the progress dialog
        // is shown.
        if (phoneNumber.equals("")){
            Toast.makeText(mContext,"请输入开户号码",Toast.LENGTH_SHORT).show();
            return;
        }
        if (iccid.equals("")){
            Toast.makeText(mContext,"请输入开户iccid",Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject jsonObject=new JSONObject();
        // Only the number is sent; the ICCID is never posted here and is checked locally against
        // the server's answer.
        jsonObject.put("msisdn",phoneNumber);
        loadProgressDialog.setMessage("号码校验中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/openaccount/accnbr/get", jsonObject, new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(final Context context) {
                super.afterFirstExecute(context);
                // Dismisses the progress dialog that was shown just before the request.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);
                if (result.getData() != null) {
                    // Defaults to 0 when the response has no "isNeedVideoRecord" key, and is
                    // passed on as is.
                    int isNeedVideoRecord = 0;
                    if (result.getData().containsKey("isNeedVideoRecord")) {
                        isNeedVideoRecord = result.getData().getIntValue("isNeedVideoRecord");
                    }
                    // A missing "iccid" key and an iccid that fails checkICCID both lead to the
                    // same failure toast.
                    if (result.getData().containsKey("iccid") && checkICCID(result.getData().getString("iccid"))){
                        boolean isReadPspt = false;
                        // Only the exact string "1" selects the Bluetooth path; a missing key or
                        // any other value takes the direct path.
                        if (result.getData().containsKey("bluetooth") && "1".equals(result.getData().getString("bluetooth"))) {
                            isReadPspt = true;
                        }
                        if (isReadPspt) {
                            BluetoothReadPsptActivity.show(mContext, result.getData(),2, etPhoneNumber.getEditText(), etOpenICCID.getEditText(), isNeedVideoRecord,phoneCardType);
                        } else {
                            //检验通过,进行下一步的开户操作
                            goPhoneNumActive(etPhoneNumber.getEditText(),etOpenICCID.getEditText(), isNeedVideoRecord,result.getData());
                        }
                    } else {
                        Toast.makeText(mContext,"开户号码对应iccid校验失败，请联系客服处理!",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext,"开户号码验证失败，请重试",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Finishing after starting the next screen removes this screen from the back stack, so Back
     * does not return to it.
     */
    private void goPhoneNumActive(String phoneNumber, String iccid, int isNeedVideoRecord, JSONObject jsonObject) {
        PhoneNumActiveActivity.actionStart(mContext,phoneNumber,iccid,isNeedVideoRecord,jsonObject,phoneCardType,1);
        finish();
    }

    /**
     * Compares the typed ICCID with the first 19 characters of the server value, so a 20-character
     * value "8986...123F" matches a typed 19-digit prefix. A null value or one shorter than 19
     * characters returns false without calling substring.
     */
    private boolean checkICCID(String iccid) {
        return iccid != null && iccid.length() >= 19 && etOpenICCID.getEditText().equals(iccid.substring(0,19));
    }
}
