/*
 * Runs a small-loan application screen. The user types a name, an 18-character ID number and an
 * 11-character phone, picks a bank from a dialog list and confirms, and the form is then posted to
 * the server. The server's returned URL opens in a web view and this screen closes. The bank list
 * is fetched into bankModelList, which both the picker adapter and the preselection read. A tap in
 * the picker or a successful fetch sets currentBankJson, and goApply refuses to submit while it is
 * null. A header action builds a share link from the stored login info.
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
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SmallLoanActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.txt_bar_more)
    TextView txtBarMore;
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.edit_pspt_id)
    EditText editPsptId;
    @BindView(R.id.edit_contract_phone)
    EditText editContractPhone;
    @BindView(R.id.txt_bank)
    TextView txtBank;
    @BindView(R.id.linear_layout_bank)
    LinearLayout linearLayoutBank;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    /**
     * Built once in initBankView and reused for every tap on the bank row.
     */
    DialogPlus dialogPlus;

    SmartRefreshLayout smartRefresh;
    RecyclerView recyclerView;
    TextView txtDataEmpty;

    RecyclerAdapter.AdapterListener adapterListener;
    DictionaryAdapter adapter;
    /**
     * This is the same list handed to DictionaryAdapter. qryBankList appends to it and then
     * notifies the adapter, so rows appear without re-creating the adapter.
     */
    List<JSONObject> bankModelList = new ArrayList<>();
    /**
     * The selected bank. It stays null until the fetch preselects the first entry or the user
     * picks one, and applyCreditCard reads its name and bankType.
     */
    JSONObject currentBankJson;

    ThirdPlatform thirdPlatform;

    @Override
    protected void initWidget() {
        super.initWidget();
        txtBarTitle.setText(R.string.label_small_loan_title);
        linearBarBack.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        btnNextStep.setEnabled(true);
        linearLayoutBank.setOnClickListener(this);
        txtBarMore.setText(getResources().getString(R.string.label_share));
        txtBarMore.setVisibility(View.VISIBLE);
        txtBarMore.setOnClickListener(this);

        // Must run before any bank fetch result arrives, because doSuccess in qryBankList calls
        // adapter.notifyDataSetChanged.
        initBankView();
    }

    @Override
    protected void initData() {
        super.initData();
        // Fetches only while the list is empty, because results are appended and a second fetch
        // would add every bank twice.
        if (bankModelList == null || bankModelList.size() == 0) {
            qryBankList();
        }
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_small_loan_apply;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.txt_bar_more:
                // Created lazily on the first share tap and kept for later ones.
                if (thirdPlatform == null) {
                    thirdPlatform = new ThirdPlatform(this, this);
                }

                StringBuffer buffer = new StringBuffer();
                String loginInfo = (String) sharePreferenceHelper.readData("loginInfo", "");
                // Without saved login info the buffer stays empty and an empty link is passed.
                // Otherwise id and channelCode are appended, so id 42 and channelCode A1 give the
                // base address followed by /42/A1.
                if (!StringUtil.isEmpty(loginInfo)) {
                    JSONObject json = JSONObject.parseObject(loginInfo);
                    buffer.append("https://www.company.example/active/agentFianceBarImage");
                    buffer.append("/").append(json.getInteger("id"));
                    buffer.append("/").append(json.getString("channelCode"));
                }
                thirdPlatform.showChoiceView(buffer.toString(), "https://www.company.example/fileupload?path=crmAppLogo",
                        getResources().getString(R.string.label_share_fiance_desc));
                break;
            case R.id.linear_layout_bank:
                // Chooses between the empty-data text and the list each time the picker opens,
                // since the fetch may have finished or returned nothing after the dialog was
                // built.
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
            default:
                break;
        }
    }

    private void initBankView() {
        if (dialogPlus == null) {
            View view = View.inflate(this, R.layout.layout_recycler_view_with_refresh, null);
            smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            txtDataEmpty = (TextView) view.findViewById(R.id.txt_data_empty);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

            // Tapping a row stores it as the current bank, shows its name field and closes the
            // picker.
            adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
                @Override
                public void onItemClick(RecyclerAdapter.ViewHolder holder, Object o) {
                    currentBankJson = (JSONObject) o;
                    txtBank.setText(currentBankJson.getString("name"));
                    dialogPlus.dismiss();
                }
            };
            adapter = new DictionaryAdapter(bankModelList, adapterListener);
            recyclerView.setAdapter(adapter);
            dialogPlus = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(view))
                    .create();
        }
    }

    private void goApply() {
        // Checks run in order and stop at the first failure with a toast. Lengths are compared on
        // the raw text, so a 17-character ID or a 12-character phone is rejected, while any 18
        // characters pass.
        if (TextUtils.isEmpty(editUsername.getText().toString())) {
            App.showToast("请输入需要申请的用户名");
            return;
        }

        if (TextUtils.isEmpty(editPsptId.getText().toString())
                || editPsptId.getText().toString().length() != 18) {
            App.showToast("请输入需要申请的有效证件号");
            return;
        }

        if (TextUtils.isEmpty(editContractPhone.getText().toString())
                || editContractPhone.getText().toString().length() != 11) {
            App.showToast("请输入有效的联系号码");
            return;
        }

        // Guards applyCreditCard, which reads currentBankJson without a null check.
        if (currentBankJson == null) {
            App.showToast("请输入选择需要申请银行");
            return;
        }
        // Submission happens only through the sure button's callback.
        MessageDialog messageDialog = new MessageDialog.Builder(this)
                .setTitle("友情提示")
                .setMessage("确定提交申请?")
                .setSureButton("确定", (v) -> {
                    applyCreditCard();
                }).create();

        messageDialog.show();
    }

    /**
     * Sends the five form values to the save-order endpoint, with bankType taken from the chosen
     * bank JSON. On success the server's data.url opens in WebViewActivity under the fixed
     * heading, and this activity finishes so back navigation skips the form.
     */
    private void applyCreditCard() {
        JSONObject paramJson = new JSONObject();
        paramJson.put("username", editUsername.getText().toString());
        paramJson.put("psptId", editPsptId.getText().toString());
        paramJson.put("contractPhone", editContractPhone.getText().toString());
        paramJson.put("bankName", currentBankJson.getString("name"));
        paramJson.put("bankType", currentBankJson.getInteger("bankType"));
        // Sets the message and shows the shared progress dialog only if it is not already up.
        if (!loadProgressDialog.isShowing()) {
            loadProgressDialog.setMessage("信息提交中...");
            loadProgressDialog.show();
        }
        commonPresenter.requestPost("/app/smallLoan/saveOrder", paramJson, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // Hides the progress dialog shown before the request.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                JSONObject data = appData.getData();
                JSONObject json = new JSONObject();
                json.put("url", data.getString("url"));
                json.put("title", "信息完善");

                WebViewActivity.show(SmallLoanActivity.this, json);
                finish();
            }
        });
    }

    private void qryBankList() {
        JSONObject paramJson = new JSONObject();
        // Asks the bank-list endpoint for the dictionary entries keyed by the small-loan code.
        paramJson.put("codes", DictionaryDataCode.SMALL_LOAN.getKey());
        if (!loadProgressDialog.isShowing()) {
            loadProgressDialog.setMessage("加载中...");
            loadProgressDialog.show();
        }
        commonPresenter.requestPost("/app/creditCard/bankList", paramJson, new BaseNetworkCallBack<JSONArray>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONArray> appData) {
                super.doSuccess(context, appData);
                // Appends rather than replaces, relying on initData to fetch only into an empty
                // list.
                bankModelList.addAll(appData.getData().toJavaList(JSONObject.class));
                // preselect the first bank when the list is not empty
                if (!bankModelList.isEmpty()) {
                    currentBankJson = bankModelList.get(0);
                    txtBank.setText(currentBankJson.getString("name"));
                }
                // Must follow addAll for the new rows to show in the picker.
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Static entry point that starts this screen from any context.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, SmallLoanActivity.class));
    }
}
