/*
 * Lets the user pick a tariff package for a phone number chosen earlier, then sends the combined
 * data to the next ordering step. show passes the number record as a JSON string. initData parses
 * it, shows the number and prestore amount, attaches a PackageAdapter to the shared
 * packageModelList and calls qryPackage, which picks an endpoint from "simtype" and fills the
 * list. The item listener built in initWidget must already exist when initData creates the
 * adapter. Tapping an item makes it the only checked entry and reveals the next button. goNextPage
 * copies number fields into the chosen package and picks the next screen from "simtype".
 */
package com.bratetra.layout.activity.open.build;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.activity.open.ChoiceNumberOpenTypeActivity;
import com.bratetra.layout.activity.open.greate.GreateNumberToOrderActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.OpenOrderTypeContant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.adapter.PackageAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 选套餐页面
 */
public class BuildChoicePackageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.txt_choice_phone)
    TextView txtChoicePhone;
    @BindView(R.id.txt_phone_desc)
    TextView txtPhoneDesc;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.txt_data_empty)
    TextView txtDataEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txt_package_detail)
    TextView txtPackageDetail;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    /**
     * The phone-number record parsed from the intent. It is null when no extra was given, and in
     * that case qryPackage does nothing.
     */
    JSONObject choiceNumberPhoneJson;
    /**
     * The package tapped last; it is the same object held in packageModelList. It is set only by
     * an item tap, and the next button stays hidden until then.
     */
    JSONObject choicePackageJson;
    /**
     * Shared with the adapter, so appending here and then calling notifyDataSetChanged updates the
     * list shown.
     */
    List<JSONObject> packageModelList = null;

    public static void show(Context context, JSONObject choiceNumberPhoneJson) {
        Intent intent = new Intent(context, BuildChoicePackageActivity.class);
        // A null record adds no extra, so the screen opens without number details and without
        // loading packages.
        if (choiceNumberPhoneJson != null) {
            intent.putExtra(Contant.CHOICE_NUMBER_PHONE_JSON.getKey(), choiceNumberPhoneJson.toJSONString());
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_choice_number_2;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        txtBarTitle.setText("选套餐");
        linearBarBack.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        // Stays hidden until onItemClick selects a package, so goNextPage cannot run before
        // choicePackageJson is set.
        btnNextStep.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object o) {
                JSONObject model = (JSONObject) o;
                // Tapping the entry that is already checked does nothing. An entry without a
                // "checked" key counts as unchecked.
                if (model.containsKey("checked")) {
                    if (model.getBoolean("checked")) {
                        return;
                    }
                }
                // Every entry is cleared before the tapped one is marked, so at most one entry
                // stays checked.
                for (JSONObject temModel : packageModelList) {
                    temModel.put("checked", false);
                }
                model.put("checked", true);
                choicePackageJson = model;
                btnNextStep.setVisibility(View.VISIBLE);
                btnNextStep.setEnabled(true);
                // The full-width spaces indent the first line of the package description.
                txtPackageDetail.setText("　　" + choicePackageJson.getString("serviceDesc"));
                adapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    protected void initData() {
        super.initData();
        String choiceNumberPhone = getIntent().getStringExtra(Contant.CHOICE_NUMBER_PHONE_JSON.getKey());
        this.choiceNumberPhoneJson = JSONObject.parseObject(choiceNumberPhone);
        if (this.choiceNumberPhoneJson != null) {
            txtChoicePhone.setText(choiceNumberPhoneJson.getString("msisdn"));
            StringBuffer sb = new StringBuffer();
            // bossPrestore is divided by 100 for display, so 5000 shows as "50.0".
            sb.append("预存").append(choiceNumberPhoneJson.getDouble("bossPrestore") / 100D).append("元");
            txtPhoneDesc.setText(sb.toString());
        }
        // An existing list is kept, so the adapter and the network callback work on one instance.
        if (packageModelList == null) {
            packageModelList = new ArrayList<>();
        }
        adapter = new PackageAdapter(this, packageModelList, adapterListener);
        recyclerView.setAdapter(adapter);

        qryPackage();
    }

    private void qryPackage() {
        if (this.choiceNumberPhoneJson == null) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("msisdn", choiceNumberPhoneJson.getString("msisdn"));
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        String qryPackageUrl = "/app/choiceNumber/qryPhoneProductList";
        // A "simtype" of BUILD_AUTO_CARD or WHITE_CARD_CHOICE switches to the white-card product
        // endpoint; every other value, or no simtype, uses the default endpoint.
        if (this.choiceNumberPhoneJson.containsKey("simtype")
                && (OpenOrderTypeContant.BUILD_AUTO_CARD.getKey().equals(this.choiceNumberPhoneJson.getInteger("simtype"))
                || OpenOrderTypeContant.WHITE_CARD_CHOICE.getKey().equals(this.choiceNumberPhoneJson.getInteger("simtype")))) {
            qryPackageUrl = "/app/whiteCard/qryProductList";
        }
        commonPresenter.requestPost(qryPackageUrl, json, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> data) {
                super.doSuccess(context, data);
                List<JSONObject> responseData = data.getData();
                // A null or empty response hides the list and the detail text and shows the
                // empty-package message.
                if (responseData == null || responseData.size() <= 0) {
                    smartRefresh.setVisibility(View.GONE);
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    txtDataEmpty.setText(R.string.label_empty_package_to_choice);
                    txtPackageDetail.setVisibility(View.GONE);
                } else {
                    txtDataEmpty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    txtPackageDetail.setVisibility(View.VISIBLE);
                    // Results are appended to whatever the list already holds, not swapped in for
                    // it.
                    packageModelList.addAll(responseData);
                    adapter.notifyDataSetChanged();
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_step:
                goNextPage();
                break;
            case R.id.linear_bar_back:
                finish();
                break;
        }
    }

    /**
     * Both are assigned in initWidget and initData and are used by the item listener and
     * qryPackage.
     */
    PackageAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;

    /**
     * 回填参数，跳转到下一步
     */
    private void goNextPage() {
        // bossPrestore and minConsume are stored as strings, so a bossPrestore of 5000 becomes
        // "5000.0", while needPay stays an integer.
        choicePackageJson.put("iccid", choiceNumberPhoneJson.getString("iccid"));
        choicePackageJson.put("msisdn", choiceNumberPhoneJson.getString("msisdn"));
        choicePackageJson.put("bossPrestore", String.valueOf(choiceNumberPhoneJson.getDouble("bossPrestore")));
        choicePackageJson.put("minConsume", String.valueOf(choiceNumberPhoneJson.getInteger("minConsume")));
        choicePackageJson.put("needPay", choiceNumberPhoneJson.getInteger("needPay"));
        choicePackageJson.put("rank", choiceNumberPhoneJson.getString("rank"));
        // Great-card numbers go to GreateNumberToOrderActivity. Auto-card and white-card numbers
        // both get order type BUILD_AUTO_CARD and go to BuildCardChoiceIccidActivity. All others
        // get BUILD_CARD_CHOICE and go to ChoiceNumberOpenTypeActivity.
        if (OpenOrderTypeContant.BUILD_GREATE_CARD.getKey().equals(this.choiceNumberPhoneJson.getInteger("simtype"))) {
            choicePackageJson.put(Contant.OPEN_USER_ORDER_TYPE.getKey(), OpenOrderTypeContant.BUILD_GREATE_CARD.getKey());
            GreateNumberToOrderActivity.show(this, choicePackageJson);
        } else if (OpenOrderTypeContant.BUILD_AUTO_CARD.getKey().equals(this.choiceNumberPhoneJson.getInteger("simtype"))
                || OpenOrderTypeContant.WHITE_CARD_CHOICE.getKey().equals(this.choiceNumberPhoneJson.getInteger("simtype"))) {
            choicePackageJson.put(Contant.OPEN_USER_ORDER_TYPE.getKey(), OpenOrderTypeContant.BUILD_AUTO_CARD.getKey());
            // Puts the ICCID again through getJsonValue, so this branch passes "" in place of a
            // missing or null ICCID.
            choicePackageJson.put("iccid", getJsonValue(this.choiceNumberPhoneJson, "iccid"));
            BuildCardChoiceIccidActivity.show(this, choicePackageJson);
        } else {
            choicePackageJson.put(Contant.OPEN_USER_ORDER_TYPE.getKey(), OpenOrderTypeContant.BUILD_CARD_CHOICE.getKey());
            ChoiceNumberOpenTypeActivity.show(this, choicePackageJson);
        }
    }

    /**
     * 获取json中的string
     */
    private String getJsonValue(JSONObject json, String key) {
        String value = "";
        // Returns "" when the object is null, the key is missing or the value is null, and returns
        // the stored string otherwise.
        if (json == null || !json.containsKey(key) || (json.getString(key)) == null) {
            return value;
        } else {
            return json.getString(key);
        }
    }
}
