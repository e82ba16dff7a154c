/*
 * Runs a credit-card application form where the user types a name, a pspt id and a contact phone,
 * picks a bank from a pop-up list, and confirms before the order is posted. initWidget wires the
 * click handlers, builds the tappable agreement text and creates the bank dialog, whose adapter is
 * built over bankModelList. initData then fetches the banks, and the response is added into that
 * same list. onClick sends taps to going back, opening the picker, submitting or sharing. The
 * submit path goes goApply checks, then a confirmation dialog, then applyCreditCard, whose success
 * opens the server-returned URL and closes this screen.
 */
package com.bratetra.layout.activity.finance;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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

public class CreditCardApplyActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.txt_contract_file)
    TextView txtContractFile;
    @BindView(R.id.checkbox_agree_contract)
    CheckBox checkboxAgreeContract;
    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.edit_pspt_id)
    EditText editPsptId;
    @BindView(R.id.edit_contract_phone)
    EditText editContractPhone;
    @BindView(R.id.radio_group_need_insure)
    RadioGroup radioGroupNeedInsure;
    @BindView(R.id.txt_bar_more)
    TextView txtBarMore;

    /**
     * Views inside the bank-picker dialog are looked up by initBankView in its inflated layout,
     * not bound by BindView, so they stay null until that method has run.
     */
    SmartRefreshLayout smartRefresh;
    RecyclerView recyclerView;
    TextView txtDataEmpty;
    DictionaryAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;

    DialogPlus dialogPlus;
    ThirdPlatform thirdPlatform;
    /**
     * The adapter is constructed with this list instance, and qryBankList adds the response into
     * it in place before calling notifyDataSetChanged.
     */
    List<JSONObject> bankModelList = new ArrayList<>();
    /**
     * Holds the bank the user last tapped in the dialog and is null until then. goApply refuses to
     * submit while it is null, and applyCreditCard reads its name and bankType keys.
     */
    JSONObject currentBankJson;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_credit_card_apply;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        txtBarTitle.setText(R.string.label_apply_credit_card_title);
        linearBarBack.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        // The button starts enabled and the agreement box pre-checked, so goApply's first check
        // passes unless the user unticks the box.
        btnNextStep.setEnabled(true);
        checkboxAgreeContract.setChecked(true);

        linearLayoutBank.setOnClickListener(this);

        txtBarMore.setText(getResources().getString(R.string.label_share));
        txtBarMore.setVisibility(View.VISIBLE);
        txtBarMore.setOnClickListener(this);

        // initBankView has to run during setup because onClick later uses dialogPlus, txtDataEmpty
        // and smartRefresh, which only that method creates.
        initContractFile();
        initBankView();
    }

    @Override
    protected void initData() {
        super.initData();
        // A request goes out only while no banks are held, so a later initData call with banks
        // already loaded sends nothing.
        if (bankModelList == null || bankModelList.size() == 0) {
            qryBankList();
        }
    }

    /**
     * Starts the screen from any Context with no extras, so every field begins empty.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, CreditCardApplyActivity.class);
        context.startActivity(intent);
    }

    private void initContractFile() {
        // Span offsets are char indices into this literal: blue text covers 27 up to 44, the first
        // link 28 up to 37 and the second 39 up to 43, with each end exclusive. Any change to the
        // wording means recounting all three ranges.
        SpannableString msp = new SpannableString("申请有礼:免费领取最高百万出行意外保障，本人阅读并同意《赠险服务条款及须知》《活动规则》同意保险公司后续致电确认保险产品相关事宜");

        //设置字体前景色
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_blue)), 27, 44, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //设置点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Each link opens WebViewActivity with a JSON holding the page url and the title
                // shown for it.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", "http://ms.operator.example/choiceNumber/creditCardContractFile1");
                jsonObject.put("title", "赠险服务条款及须知");
                WebViewActivity.show(CreditCardApplyActivity.this, jsonObject);
            }
        };
        msp.setSpan(clickableSpan, 28, 37, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", "http://ms.operator.example/choiceNumber/creditCardContractFile2");
                jsonObject.put("title", "活动规则");
                WebViewActivity.show(CreditCardApplyActivity.this, jsonObject);
            }
        };
        msp.setSpan(clickableSpan2, 39, 43, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        txtContractFile.setText(msp);

        //设置到底是是否点击,若不设置这个属性，点击高亮显示无效
        txtContractFile.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // Branches on the id of the tapped view; ids other than these four fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.linear_layout_bank:
                // The dialog always opens; when no banks have loaded yet, the empty-state text is
                // shown in place of the list.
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
                // The share helper is created on the first share tap and reused afterwards.
                if (thirdPlatform == null) {
                    thirdPlatform = new ThirdPlatform(this, this);
                }

                StringBuffer urlBuffer = new StringBuffer();
                // loginInfo is kept as a JSON string. With none stored, the buffer stays empty and
                // an empty share URL is passed on.
                String loginInfoStr = (String) sharePreferenceHelper.readData("loginInfo", "");
                if(!StringUtil.isEmpty(loginInfoStr)){
                    JSONObject userJson = JSONObject.parseObject(loginInfoStr);
                    // The share link is the base path plus /id/channelCode from the stored login;
                    // for example, id 42 and channel A1 end the URL with /42/A1.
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
     * The null guard builds the picker only once: it inflates the list layout, sets up a vertical
     * list with dividers, and wraps it in a DialogPlus.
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
            // The value 1 is DividerItemDecoration.VERTICAL, which matches the vertical
            // LinearLayoutManager.
            recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));

            adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
                @Override
                public void onItemClick(RecyclerAdapter.ViewHolder holder, Object o) {
                    // The tapped item is one of bankModelList's JSONObjects. Storing it is what
                    // lets goApply pass its bank check, and its name is shown on the form.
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
     * Checks run in a fixed order and stop at the first failure with a single toast; only when
     * every check passes is the confirmation dialog built.
     */
    private void goApply() {
        if (!checkboxAgreeContract.isChecked()) {
            App.showToast("请先阅读并同意协议");
            return;
        }
        if (TextUtils.isEmpty(editUsername.getText().toString())) {
            App.showToast("请输入需要申请的用户名");
            return;
        }
        // Only the length is tested, not the content: any 18 characters pass, while 17 or 19 fail.
        if (TextUtils.isEmpty(editPsptId.getText().toString()) || editPsptId.getText().toString().length() != 18) {
            App.showToast("请输入需要申请的有效证件号");
            return;
        }
        // The phone must be exactly 11 characters long, with no check on which characters they
        // are.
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
                    // Nothing is sent unless the sure button of the confirmation dialog is tapped.
                    applyCreditCard();
                })
                .create()
                .show();
    }

    /**
     * Posts the form as JSON to saveOrder. It depends on goApply having ensured that
     * currentBankJson is non-null.
     */
    private void applyCreditCard() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("username", editUsername.getText().toString());
        jsonObject.put("psptId", editPsptId.getText().toString());
        jsonObject.put("contractPhone", editContractPhone.getText().toString());
        jsonObject.put("bankName", currentBankJson.getString("name"));
        jsonObject.put("bankType", currentBankJson.getInteger("bankType"));
        // needInsure is 0 only when radio_no is checked; any other state, including no selection
        // (id -1), sends 1.
        jsonObject.put("needInsure", radioGroupNeedInsure.getCheckedRadioButtonId() == R.id.radio_no ? 0 : 1);
        // Checking isShowing avoids calling show again on the shared progress dialog when it is
        // already visible.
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
                WebViewActivity.show(CreditCardApplyActivity.this, jsonObject);
                finish();
            }
        });
    }

    /**
     * Requests the bank dictionary for the CREDIT_CARD code, showing the loading dialog until
     * afterFirstExecute dismisses it.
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
                // Adds to the list rather than replacing it, then notifies the adapter. This needs
                // initBankView to have run first, since that is where adapter is created.
                bankModelList.addAll(appData.getData().toJavaList(JSONObject.class));
                adapter.notifyDataSetChanged();
            }
        });
    }
}
