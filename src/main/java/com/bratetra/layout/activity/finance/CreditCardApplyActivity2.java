/*
 * Runs a credit-card application form with a name, a pspt id, a contact phone and a bank picked
 * from a pop-up list, then posts the order once the user confirms. initWidget wires the click
 * handlers and builds the bank dialog over bankModelList. initData fetches the banks into that
 * list. onClick sends taps to going back, opening the picker, submitting or sharing. Submitting
 * passes through goApply checks and a confirmation dialog to applyCreditCard, whose success opens
 * the returned URL and closes the screen.
 */
package com.bratetra.layout.activity.finance;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.common.utils.ThirdPlatform;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.DictionaryDataCode;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.adapter.DictionaryAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.bratetra.widget.dialog.MessageDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CreditCardApplyActivity2 extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.linear_layout_bank)
    LinearLayout linearLayoutBank;
    @BindView(R.id.txt_bank)
    TextView txtBank;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.edit_pspt_id)
    EditText editPsptId;
    @BindView(R.id.edit_contract_phone)
    EditText editContractPhone;
    @BindView(R.id.txt_bar_more)
    TextView txtBarMore;

    /**
     * These dialog views come from the layout inflated in initBankView, not from BindView, and are
     * null before it runs.
     */
    SmartRefreshLayout smartRefresh;
    RecyclerView recyclerView;
    TextView txtDataEmpty;
    DictionaryAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;

    DialogPlus dialogPlus;
    ThirdPlatform thirdPlatform;
    /**
     * The same list instance is handed to the adapter and filled in place by qryBankList.
     */
    List<JSONObject> bankModelList = new ArrayList<>();
    /**
     * Holds the tapped bank, or null before any tap. A null value blocks goApply, and
     * applyCreditCard reads its name and bankType.
     */
    JSONObject currentBankJson;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_credit_card_apply2;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        txtBarTitle.setText(R.string.label_apply_credit_card_title);
        linearBarBack.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        btnNextStep.setEnabled(true);

        linearLayoutBank.setOnClickListener(this);

        txtBarMore.setText(getResources().getString(R.string.label_share));
        txtBarMore.setVisibility(View.VISIBLE);
        txtBarMore.setOnClickListener(this);

        // The bank dialog and its views must exist before any tap on the bank row, since onClick
        // uses them directly.
        initBankView();
    }

    @Override
    protected void initData() {
        super.initData();
        // The bank request is sent only while the list is empty, so repeated initData calls do not
        // refetch.
        if (bankModelList == null || bankModelList.size() == 0) {
            qryBankList();
        }
    }

    /**
     * Opens this screen without extras; all form state starts empty.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, CreditCardApplyActivity2.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; unmatched ids are ignored.
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.linear_layout_bank:
                // The picker opens either way, with the empty-state text shown instead of the list
                // when no banks arrived.
                if (bankModelList == null || bankModelList.size() == 0) {
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                } else {
                    txtDataEmpty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                }
                dialogPlus.show();
                break;
            case R.id.btn_next_step:
                goApply();
                break;
            case R.id.txt_bar_more:
                // The share helper is built on the first share tap only.
                if (thirdPlatform == null) {
                    thirdPlatform = new ThirdPlatform(this, this);
                }

                StringBuffer urlBuffer = new StringBuffer();
                // With no stored loginInfo JSON the URL stays empty; otherwise it becomes the base
                // path plus /id/channelCode, e.g. id 7 and channel B2 end it with /7/B2.
                String loginInfoStr = (String) sharePreferenceHelper.readData("loginInfo", "");
                if(!StringUtil.isEmpty(loginInfoStr)){
                    JSONObject userJson = JSONObject.parseObject(loginInfoStr);
                    urlBuffer.append("https://www.operator.example/active/agentFianceBarImage");
                    urlBuffer.append("/");
                    urlBuffer.append(userJson.getInteger("id"));
                    urlBuffer.append("/");
                    urlBuffer.append(userJson.getString("channelCode"));
                }
                thirdPlatform.showChoiceView(urlBuffer.toString(), "https://www.operator.example/fileupload?path=crmAppLogo", getResources().getString(R.string.label_share_fiance_desc));
                break;
        }
    }

    /**
     * The null guard makes this build the dialog once: a vertical list with divider lines (the 1
     * is DividerItemDecoration.VERTICAL) inside a DialogPlus.
     */
    private void initBankView() {
        if (dialogPlus == null) {
            Context context = this;
            View view = View.inflate(context, R.layout.layout_recycler_view_with_refresh, null);
            smartRefresh = view.findViewById(R.id.smart_refresh);
            recyclerView = view.findViewById(R.id.recycler_view);
            txtDataEmpty = view.findViewById(R.id.txt_data_empty);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));

            adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
                @Override
                public void onItemClick(RecyclerAdapter.ViewHolder holder, Object o) {
                    // Keeping the tapped JSONObject here satisfies goApply's bank check, and its
                    // name is shown on the form.
                    currentBankJson = (JSONObject) o;
                    txtBank.setText(currentBankJson.getString("name"));
                    dialogPlus.dismiss();
                }
            };

            adapter = new DictionaryAdapter(bankModelList, adapterListener);
            recyclerView.setAdapter(adapter);

            dialogPlus = DialogPlus.newDialog(this)
                    .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(view))
                    .create();
        }
    }

    /**
     * Checks stop at the first failing field with one toast; confirmation is asked only after all
     * of them pass.
     */
    private void goApply() {
        if (TextUtils.isEmpty(editUsername.getText().toString())) {
            App.showToast("请输入需要申请的用户名");
            return;
        }
        // Only lengths are compared: the pspt id needs exactly 18 characters and the phone exactly
        // 11, whatever those characters are.
        if (TextUtils.isEmpty(editPsptId.getText().toString()) || editPsptId.getText().toString().length() != 18) {
            App.showToast("请输入需要申请的有效证件号");
            return;
        }
        if (TextUtils.isEmpty(editContractPhone.getText().toString()) || editContractPhone.getText().toString().length() != 11) {
            App.showToast("请输入有效的联系号码");
            return;
        }
        if (currentBankJson == null) {
            App.showToast("请输入选择需要申请银行");
            return;
        }
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitle("友情提示")
                .setMessage("确定提交申请?")
                .setSureButton("确定", v -> {
                    // The order is posted only from the sure button.
                    applyCreditCard();
                })
                .create()
                .show();
    }

    /**
     * Sends name, pspt id, phone, bankName and bankType to saveOrder; a null currentBankJson is
     * ruled out by goApply beforehand.
     */
    private void applyCreditCard() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("username", editUsername.getText().toString());
        jsonObject.put("psptId", editPsptId.getText().toString());
        jsonObject.put("contractPhone", editContractPhone.getText().toString());
        jsonObject.put("bankName", currentBankJson.getString("name"));
        jsonObject.put("bankType", currentBankJson.getInteger("bankType"));
        // The isShowing check stops show from being called on the shared progress dialog twice.
        if (!loadProgressDialog.isShowing()) {
            loadProgressDialog.setMessage("信息提交中...");
            loadProgressDialog.show();
        }
        commonPresenter.requestPost("/app/creditCard/saveOrder", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", appData.getData().getString("url"));
                WebViewActivity.show(CreditCardApplyActivity2.this, jsonObject);
                finish();
            }
        });
    }

    /**
     * Requests the CREDIT_CARD bank dictionary while the loading dialog is up.
     */
    private void qryBankList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("codes", DictionaryDataCode.CREDIT_CARD.getKey());
        if (!loadProgressDialog.isShowing()) {
            loadProgressDialog.setMessage("加载中...");
            loadProgressDialog.show();
        }
        commonPresenter.requestPost("/app/creditCard/bankList", jsonObject, new BaseNetworkCallBack<JSONArray>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONArray> appData) {
                super.doSuccess(context, appData);
                // New banks are appended, then the adapter from initBankView is notified, which
                // must already exist when the response arrives.
                bankModelList.addAll(appData.getData().toJavaList(JSONObject.class));
                adapter.notifyDataSetChanged();
            }
        });
    }
}
