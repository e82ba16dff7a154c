/*
 * Collects a phone number and the last six digits of its ICCID for account opening, checks them
 * against the server, and passes the server's account record to the next screen. Typing eleven
 * characters runs a lookup whose result is kept in openInfo and enables the next button; any edit
 * clears that result. Pressing next compares the entered digits with the tail of the record's
 * ICCID, adds the open and order types, and opens either the Bluetooth reader screen or the
 * basic-info screen.
 */
package com.bratetra.layout.activity.open;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.OpenOrderTypeContant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyTextWatcher;

public class OpenUserAdd1Activity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.btn_open_user_add_next)
    Button btnOpenUserAddNext;
    @BindView(R.id.edit_open_user_add_iccid)
    EditText editOpenUserAddIccid;
    @BindView(R.id.edit_open_user_add_phone)
    EditText editOpenUserAddPhone;
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;

    /**
     * Account record returned by the phone lookup; it is null until a lookup for the current text
     * succeeds, and checkOpenIccid relies on it alone.
     */
    JSONObject openInfo;

    /**
     * The JSON that show passed in, kept whole so it can be attached for the BUILD_CARD_CHOICE
     * order type.
     */
    JSONObject startOpenUserJson;

    int openType;
    int openOrderType;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_open_user_1;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        linearBarBack.setOnClickListener(this);
        btnOpenUserAddNext.setOnClickListener(this);
        txtBarTitle.setText(R.string.title_open_user);


        editOpenUserAddPhone.addTextChangedListener(new MyTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Any edit invalidates the earlier lookup, so next stays disabled until the new
                // number is checked.
                openInfo = null;
                btnOpenUserAddNext.setEnabled(false);
                // Only an entry of exactly eleven characters is sent for lookup; shorter or longer
                // text leaves the button disabled.
                if(s.toString().length()==11){
                   OpenUserAdd1Activity.this.checkOpenPhone();
                }
            }
        });

        btnOpenUserAddNext.setEnabled(false);

    }

    @Override
    protected void initData() {
        super.initData();
         JSONObject jsonObject = JSONObject.parseObject(getIntent().getStringExtra(Contant.START_OPEN_USER_JSON.getKey()));
         startOpenUserJson = jsonObject;
        // With no extra, openType and openOrderType stay 0 and both fields stay editable.
        if(jsonObject != null){
            openType = jsonObject.getInteger(Contant.OPEN_USER_TYPE.getKey());
            openOrderType = jsonObject.getInteger(Contant.OPEN_USER_ORDER_TYPE.getKey());
            // A number supplied by the caller is shown read-only; if an iccid is supplied too, its
            // last six characters are filled in and next is enabled at once, so an iccid ending
            // "901234" shows "901234".
            if(jsonObject.containsKey("msisdn")){
                editOpenUserAddPhone.setText(jsonObject.getString("msisdn"));
                editOpenUserAddPhone.setEnabled(false);
                if(jsonObject.containsKey("iccid")){
                    String iccid = jsonObject.getString("iccid");
                    editOpenUserAddIccid.setText(iccid.substring(iccid.length()-6,iccid.length()));
                    editOpenUserAddIccid.setEnabled(false);
                    btnOpenUserAddNext.setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.btn_open_user_add_next:
                 checkOpenIccid();
                break;
        }
    }

    /**
     * 验证号码
     */
    private void checkOpenPhone() {
        JSONObject queryAccount = new JSONObject();
        // msisdn is captured as final so the callback can compare it with the field's text when
        // the answer arrives.
        final String msisdn = editOpenUserAddPhone.getText().toString();
        queryAccount.put("msisdn", msisdn);
        loadProgressDialog.setMessage("号码校验中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/openaccount/accnbr/get", queryAccount, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                // If the user changed the number while the request was in flight, this answer
                // belongs to the old number and is dropped, which leaves openInfo null.
                if(!msisdn.equals(editOpenUserAddPhone.getText().toString())){
                    return;
                }
                openInfo = data.getData();
                btnOpenUserAddNext.setEnabled(true);
            }
        });
    }

    /**
     * 校验iccid
     */
    private void checkOpenIccid() {
        String iccidInput = editOpenUserAddIccid.getText().toString();
        // The checks run in order: a verified number, an iccid on the server record, then a
        // non-empty entry; each failure shows a toast and stops.
        if(openInfo==null){
            App.showToast("请先输入可有效开户号码");
            return;
        }
        if(StringUtil.isEmpty(openInfo.getString("iccid"))){
            App.showToast("开户号码对应iccid未分配,请联系客服处理!");
              return;
        }
        if(StringUtil.isEmpty(iccidInput)){
            App.showToast("请输入ICCID后六位");
            return;
        }
        String iccid = openInfo.getString("iccid");
        // Keeps only the last six characters; for "89860012345678901234", substring(14, 20) gives
        // "901234", which the entry must equal exactly.
        iccid = iccid.substring(iccid.length()-6,iccid.length());

        if(!iccid.equals(editOpenUserAddIccid.getText().toString())){
            App.showToast("ICCID校验不通过");
            return;
        }
        App.showToast("信息校验成功");


        // openInfo is changed here and then handed on, so it carries the order and open types to
        // the next screen.
        openInfo.put(Contant.OPEN_USER_ORDER_TYPE.getKey(),openOrderType);
        if(openOrderType==OpenOrderTypeContant.BUILD_CARD_CHOICE.getKey()){
            openInfo.put(Contant.CHOICE_NUMBER_TO_OPEN_BASE_JSON.getKey(),startOpenUserJson);
        }

        openInfo.put(Contant.OPEN_USER_TYPE.getKey(),openType);

        // A "bluetooth" value of exactly "1" leads to the external card-reader flow; a missing key
        // or any other value leads to the basic-info screen.
        if(openInfo.containsKey("bluetooth")&&"1".equals(openInfo.getString("bluetooth"))){
            //使用外置读卡器 直接去读身份证
            BluetoothReadPsptActivity.show(this,openInfo,1,"","",0,0);
        }else{
            //进入基础信息录入
            OpenUserAdd2Activity.show(this, openInfo);
        }


    }


    /**
     * 开户
     */
    public static void show(Context context, JSONObject self) {
        Intent intent = new Intent(context, OpenUserAdd1Activity.class);
        // Without both type keys the activity is not started and only a toast is shown.
        if (self == null || !self.containsKey(Contant.OPEN_USER_TYPE.getKey())
                || !self.containsKey(Contant.OPEN_USER_ORDER_TYPE.getKey())
                ) {
            App.showToast("参数传递错误");
            return;
        }
        // The JSON travels as a string extra and is parsed back in initData.
        intent.putExtra(Contant.START_OPEN_USER_JSON.getKey(), self.toJSONString());
        context.startActivity(intent);
    }
}
