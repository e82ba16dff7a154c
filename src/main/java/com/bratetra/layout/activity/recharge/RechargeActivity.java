/*
 * Lets the user top up a phone number. A three-column grid offers fixed amounts plus one custom
 * entry, and the chosen amount fills the amount field. Typing an eleven-digit number triggers a
 * server lookup; success enables the submit button and stores the returned account. Submitting
 * validates the input, asks for confirmation and posts the recharge; on success it opens a result
 * screen with the number and amount, then closes itself. The option list drives the grid and its
 * selection, chargeAccount carries the lookup result into the recharge request, and the title
 * bar's back and more items finish the screen or open the recharge log.
 */
package com.bratetra.layout.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyTextWatcher;
import com.bratetra.widget.RadiusCornersButton;
import com.bratetra.widget.adapter.RechargeAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.bratetra.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recycler_view_recharge)
    RecyclerView recyclerViewRecharge;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_more)
    TextView txtBarMore;
    @BindView(R.id.edit_recharge_phone)
    EditText editRechargePhone;
    @BindView(R.id.edit_recharge_money)
    EditText editRechargeMoney;
    @BindView(R.id.btn_recharge)
    RadiusCornersButton btnRecharge;


    /**
     * Grid adapter over rechargeModelList, kept so the click handler can redraw every cell after
     * the selection changes.
     */
    RechargeAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;
    /**
     * Amount options, each a JSONObject with needPay (the shown value, also used as identity when
     * selecting), needPayR, unit, selected and type ("1" fixed, "2" custom). It stays null until
     * initData builds it, so a later initData keeps the current selection.
     */
    List<JSONObject> rechargeModelList = null;
    /**
     * Account returned by the number lookup, or null after a failed lookup; recharge() reads its
     * balance field.
     */
    JSONObject chargeAccount;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        linearBarBack.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        txtBarTitle.setText(R.string.label_txt_recharge);
        // The amount starts read-only; only picking the custom option makes it editable.
        editRechargeMoney.setEnabled(false);
        txtBarMore.setText(R.string.label_recorder);
        txtBarMore.setOnClickListener(this);

        // Runs on every edit of the number. A leading 0 wipes the field, which re-enters this
        // watcher with empty text and so also disables the button. Exactly 11 characters start a
        // lookup, and any other length disables the button, so it becomes usable again only
        // through a successful lookup.
        editRechargePhone.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length() > 0 && "0".equals(s.toString().substring(0,1))){
                    editRechargePhone.setText("");
                }else if(s.toString().length() == 11){
                    checkPhone();
                }
                if(s.length() != 11){
                    btnRecharge.setEnabled(false);
                }
            }
        });

        // Rejects a leading zero in the amount: typing 0 or pasting 05 clears the field, so the
        // amount never starts with 0.
        editRechargeMoney.addTextChangedListener(new MyTextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length() > 0 && "0".equals(s.toString().substring(0,1))){
                    editRechargeMoney.setText("");
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        // Builds nine options once: eight fixed amounts from 10 to 500, with the first
        // preselected, and a last custom entry that has no needPayR and type 2.
        if (rechargeModelList == null) {
            rechargeModelList = new ArrayList<>();
            JSONObject object = new JSONObject();
            object.put("needPay", "10");
            object.put("needPayR", "10.00");
            object.put("unit", "元");
            object.put("selected", true);
            object.put("type", "1");
            rechargeModelList.add(object);

            object = new JSONObject();
            object.put("needPay", "20");
            object.put("needPayR", "20.00");
            object.put("unit", "元");
            object.put("selected", false);
            object.put("type", "1");
            rechargeModelList.add(object);

            object = new JSONObject();
            object.put("needPay", "30");
            object.put("needPayR", "30.00");
            object.put("unit", "元");
            object.put("selected", false);
            object.put("type", "1");
            rechargeModelList.add(object);

            object = new JSONObject();
            object.put("needPay", "50");
            object.put("needPayR", "50.00");
            object.put("unit", "元");
            object.put("selected", false);
            object.put("type", "1");
            rechargeModelList.add(object);

            object = new JSONObject();
            object.put("needPay", "100");
            object.put("needPayR", "100.00");
            object.put("unit", "元");
            object.put("selected", false);
            object.put("type", "1");
            rechargeModelList.add(object);

            object = new JSONObject();
            object.put("needPay", "200");
            object.put("needPayR", "200.00");
            object.put("unit", "元");
            object.put("selected", false);
            object.put("type", "1");
            rechargeModelList.add(object);

            object = new JSONObject();
            object.put("needPay", "300");
            object.put("needPayR", "300.00");
            object.put("unit", "元");
            object.put("selected", false);
            object.put("type", "1");
            rechargeModelList.add(object);

            object = new JSONObject();
            object.put("needPay", "500");
            object.put("needPayR", "500.00");
            object.put("unit", "元");
            object.put("selected", false);
            object.put("type", "1");
            rechargeModelList.add(object);

            object = new JSONObject();
            object.put("needPay", "自定义");
            object.put("unit", "");
            object.put("selected", false);
            object.put("type", "2");
            rechargeModelList.add(object);

        }


        recyclerViewRecharge.setLayoutManager(new GridLayoutManager(this, 3));
        // A click on an already selected cell does nothing. Otherwise the loop selects every
        // option whose needPay equals the clicked one and clears the rest, so one cell stays
        // highlighted as long as needPay values are distinct.
        adapterListener = new RecyclerAdapter.AdapterListenerImpl<JSONObject>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, JSONObject rechargeModel) {
                if (!rechargeModel.getBoolean("selected")) {
                    for (JSONObject model :
                            rechargeModelList) {
                        if (model.getString("needPay").equals(rechargeModel.getString("needPay"))) {
                            model.put("selected",true);
                            continue;
                        }
                        model.put("selected",false) ;
                    }
                    // A fixed option copies its amount into the read-only field, so clicking 50
                    // shows 50; the custom option empties the field and unlocks it for typing.
                    if("1".equals(rechargeModel.getString("type"))){
                        editRechargeMoney.setText(rechargeModel.getString("needPay"));
                        editRechargeMoney.setEnabled(false);
                    }else{
                        editRechargeMoney.setText("");
                        editRechargeMoney.setEnabled(true);
                    }
                    adapter.notifyDataSetChanged();


                }
            }
        };
        recyclerViewRecharge.setAdapter(adapter = new RechargeAdapter(this, rechargeModelList, adapterListener));
        // Fills the amount from the preselected fixed option, which is 10 on first load; a
        // selected custom option leaves the field as it is.
        for (JSONObject model : rechargeModelList) {
            if (model.getBoolean("selected") && "1".equals(model.getString("type"))) {
                editRechargeMoney.setText(model.getString("needPay"));
            }
        }
    }

    /**
     * Starts this screen from any context with no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.txt_bar_more:
                RechargeLogActivity.show(this);
                break;
            // The checks run in order and stop at the first failure with a toast: empty number,
            // number not 11 characters, empty amount. Only then does a confirmation dialog show
            // the number and amount, and its confirm button runs recharge().
            case R.id.btn_recharge:
                if (TextUtils.isEmpty(editRechargePhone.getText().toString())) {
                    App.showToast("请输入要充值的号码");
                    return;
                }
                if (editRechargePhone.getText().toString().length() != 11) {
                    App.showToast("号码不合法");
                    return;
                }
                if (TextUtils.isEmpty(editRechargeMoney.getText().toString())) {
                    App.showToast("请输入要充值的号码");
                    return;
                }
                new MessageDialog.Builder(this).setTitle("确认进行充值?").setMessage("号码:　" + editRechargePhone.getText().toString() + "\n\n金额:　" + editRechargeMoney.getText().toString() + " 　元").setSureButton("确定", v1 -> {
                    recharge();
                }).create().show();
                break;
        }
    }


    /**
     * Posts the 11-digit number as msisdn. Success enables the submit button and keeps the
     * returned account, while failure disables it and drops the account, so the button follows the
     * latest lookup result.
     */
    private void checkPhone() {
        JSONObject params = new JSONObject();
        params.put("msisdn", editRechargePhone.getText().toString());

        commonPresenter.requestPost("/app/recharge/account/get", params, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);

                btnRecharge.setEnabled(true);
                chargeAccount = data.getData();
            }

            @Override
            public void doFailure(Context context, AppData<JSONObject> data, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, data, sharePreferenceHelper);
                btnRecharge.setEnabled(false);
                chargeAccount = null;
            }
        });
    }


    /**
     * Sends the number, the amount as an integer and the account balance divided by 100 as text.
     * For example, a balance of "1234" is sent as "12.34", and an amount field of "50" is sent as
     * 50.
     */
    private void recharge() {
        JSONObject params = new JSONObject();
        params.put("msisdn", editRechargePhone.getText().toString());
        params.put("money", Integer.parseInt(editRechargeMoney.getText().toString()));
        params.put("balance", "" + Float.parseFloat(chargeAccount.getString("balance")) / 100);

        // Shows a progress dialog, which the callback closes in afterFirstExecute rather than in
        // doSuccess.
        loadProgressDialog.setMessage("充值提交中...");
        loadProgressDialog.show();

        commonPresenter.requestPost("/app/recharge/update", params, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            // Passes the number, the amount, an in-progress label and the DO_SUCCESS status to the
            // result screen, then finishes so that going back does not return to the filled form.
            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                App.showToast("充值提交成功");

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("phonenum",editRechargePhone.getText().toString());
                jsonObject.put("rechargeMoney",editRechargeMoney.getText().toString());
                jsonObject.put("resultText",getString(R.string.label_txt_recharge_doing));
                jsonObject.put("status", DoResultStatus.DO_SUCCESS.getKey());

                DoResultViewActivity.show(RechargeActivity.this,jsonObject);
                RechargeActivity.this.finish();
            }
        });
    }
}
