/*
 * Lets the user type a phone number and enables the query button only when exactly 11 characters
 * are entered. A tap posts that number to the balance endpoint through commonPresenter. A progress
 * dialog covers the request and is dismissed in afterFirstExecute. On success, the number and the
 * returned balance, converted from hundredths to two decimals, are written into two text views.
 * initWidget wires the click listeners and the length check, and show starts the screen.
 */
package com.bratetra.layout.activity.balance;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyTextWatcher;

public class PhoneBalanceActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.txt_query)
    TextView txtQuery;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_balance)
    TextView txtBalance;

    @Override
    protected void initWidget() {
        super.initWidget();
        txtBarTitle.setText(R.string.title_qry_phone_balance);
        linearBarBack.setOnClickListener(this);
        txtQuery.setOnClickListener(this);

        // Starts disabled so the query cannot be sent before the watcher has seen any text.
        txtQuery.setEnabled(false);

        editSearch.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Only the character count is checked, not whether the characters are digits, so
                // any 11 characters enable the query and 10 or 12 disable it again.
                if (s.length() == 11) {
                    txtQuery.setEnabled(true);
                } else {
                    txtQuery.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_phone_balance;
    }


    /**
     * Starts the screen without extras, so nothing is carried in and the field starts empty.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, PhoneBalanceActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.txt_query:
                qryBalance();
                break;
        }
    }

    private void qryBalance() {
        JSONObject pData = new JSONObject();
        // The number sent is read from the field at tap time and kept to be shown with the
        // reply.
        final String msisdn = editSearch.getText().toString();
        pData.put("msisdn", msisdn);

        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();

        // The views are updated only from doSuccess; the overrides here do nothing to them on
        // other outcomes.
        commonPresenter.requestPost("/app/recharge/account/balance", pData, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                JSONObject re = appData.getData();
                txtPhone.setText("号码: " + msisdn);
                // The balance is read as a string, parsed as a float and divided by 100, so a
                // value of "1234" shows as 12.34 with two decimals.
                txtBalance.setText("余额: " + String.format("%.2f", Float.parseFloat(re.getString("balance")) / 100) + "元");
            }
        });
    }
}
