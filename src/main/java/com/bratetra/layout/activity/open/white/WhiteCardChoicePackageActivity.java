/*
 * Lets the user pick a tariff package for a number chosen earlier, then sends the combined data to
 * the next opening step. show() passes the chosen number as a JSON string extra. initData parses
 * it, fills the title, number and prestore text, and qryPackage loads the packages for that msisdn
 * into packageModelList, which the PackageAdapter displays. Tapping a row makes it the only
 * checked package and reveals the next button. That button asks the server whether pre-orders are
 * allowed, and goNext copies the number fields into the chosen package JSON before opening the
 * preemption, device write or ICCID screen.
 */
package com.bratetra.layout.activity.open.white;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.activity.PreemptionService.PreemptionServiceEntranceActivity;
import com.bratetra.layout.activity.device.DeviceWriteActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.WriteCardType;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.adapter.PackageAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Package Name：com.bratetra.layout.activity.open.white
 * Description：选号码选套餐
 */

public class WhiteCardChoicePackageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built in initData over packageModelList itself, so items added to that list appear after
     * notifyDataSetChanged.
     */
    PackageAdapter adapter;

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
     * Shared with the adapter; each element is a package JSON whose checked flag the item click
     * listener maintains.
     */
    List<JSONObject> packageModelList = null;

    /**
     * Parsed from the intent extra; when no extra was passed it stays null, so initData skips the
     * number fields and qryPackage returns without a request.
     */
    JSONObject choiceNumberPhoneJson;
    /**
     * Nested object under the white card choice type key of the number JSON; it supplies the bar
     * title.
     */
    JSONObject choiceTypeJson;
    /**
     * Points at the tapped element of packageModelList itself, so the puts in goNext also change
     * that list item.
     */
    JSONObject choicePackageJson;
    private Context mContext;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_choice_number_2;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        linearBarBack.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        // Stays hidden until a package is picked; the item click listener shows and enables it.
        btnNextStep.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        super.initData();
        choiceNumberPhoneJson = JSONObject.parseObject(getIntent().getStringExtra(Contant.CHOICE_NUMBER_PHONE_JSON.getKey()));

        if (choiceNumberPhoneJson != null) {
            choiceTypeJson = choiceNumberPhoneJson.getJSONObject(Contant.WHITE_CARD_CHOICE_TYPE.getKey());
        }
        if (choiceTypeJson != null) {
            txtBarTitle.setText(choiceTypeJson.getString("title"));
        }
        if (choiceNumberPhoneJson != null) {
            txtChoicePhone.setText(choiceNumberPhoneJson.getString("msisdn"));
            // bossPrestore is divided by 100 before display, so 5000 shows as 50.0. If getDouble
            // returns null, the ternary's double type turns 0 into 0.0.
            txtPhoneDesc.setText(new StringBuffer().append("预存").append(choiceNumberPhoneJson.getDouble("bossPrestore") == null ? 0 : choiceNumberPhoneJson.getDouble("bossPrestore") / 100).append("元").toString());
        }

        // Keeps an existing list, so the adapter and later additions share one object.
        if (packageModelList == null) {
            packageModelList = new ArrayList<>();
        }
        adapter = new PackageAdapter(this, packageModelList, adapterListener);
        recyclerView.setAdapter(adapter);

        qryPackage();
    }

    /**
     * Posts the chosen msisdn. With a non-empty reply the list and detail text are shown; with a
     * null or empty reply the empty label replaces them.
     */
    private void qryPackage() {
        if (choiceNumberPhoneJson == null) {
            return;
        }
        JSONObject params = new JSONObject();
        params.put("msisdn", choiceNumberPhoneJson.getString("msisdn"));
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/whiteCard/qryProductList", params, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                // Hides the loading dialog shown before the request.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<List<JSONObject>> appData) {
                super.doSuccess(mContext, appData);
                List<JSONObject> jsonObjs = appData.getData();
                if (jsonObjs != null && jsonObjs.size() > 0) {
                    txtDataEmpty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    txtPackageDetail.setVisibility(View.VISIBLE);
                    // Adds to the list without clearing it; the adapter already holds this list,
                    // so notifying it is enough to redraw.
                    packageModelList.addAll(jsonObjs);
                    adapter.notifyDataSetChanged();
                } else {
                    smartRefresh.setVisibility(View.GONE);
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    txtDataEmpty.setText(R.string.label_empty_package_to_choice);
                    txtPackageDetail.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends an empty body; the reply's isAllowPreOrder decides the route in goNext.
     */
    private void requestChannelStatusType() {
        JSONObject paramsJson = new JSONObject();
        loadProgressDialog.setMessage("校验中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/channel/channelAllowPreOrder", paramsJson, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<JSONObject> appData) {
                super.doSuccess(mContext, appData);
                JSONObject paramsJson = appData.getData();
                // A null data object or a missing key yields 0, which goNext treats as the
                // preemption route.
                int isAllowPreOrder = getJsonValueInt(paramsJson, "isAllowPreOrder");
                goNext(isAllowPreOrder);
            }
        });
    }


    /**
     * Keeps at most one package checked. A tap on an unchecked row clears every flag, checks that
     * row and makes it the selection; a tap on the row already checked changes nothing.
     */
    RecyclerAdapter.AdapterListener adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
        @Override
        public void onItemClick(RecyclerAdapter.ViewHolder holder, Object data) {
            JSONObject jsonObject = (JSONObject) data;
            if (!jsonObject.containsKey("checked") || !jsonObject.getBoolean("checked")) {
                for (JSONObject model : packageModelList) {
                    model.put("checked", false);
                }
                jsonObject.put("checked", true);
                choicePackageJson = jsonObject;
                btnNextStep.setVisibility(View.VISIBLE);
                btnNextStep.setEnabled(true);
                // Shows the package's serviceDesc indented by two full-width spaces.
                txtPackageDetail.setText(new StringBuffer().append("　　").append(choicePackageJson.getString("serviceDesc")).toString());
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Serialises the number JSON into the extra; with null the activity still starts, but without
     * the extra.
     */
    public static void show(Context context, JSONObject choiceNumberPhoneJson) {
        Intent intent = new Intent(context, WhiteCardChoicePackageActivity.class);
        if (choiceNumberPhoneJson != null) {
            intent.putExtra(Contant.CHOICE_NUMBER_PHONE_JSON.getKey(), choiceNumberPhoneJson.toJSONString());
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.btn_next_step:
                // Routing waits for the server's answer; goNext runs only from the success
                // callback.
                requestChannelStatusType();
                break;
        }
    }

    /**
     * Merges the number data into the chosen package so the next screen gets one object: write
     * type CHOICE_PHONE, iccid, msisdn, prestore, flags, rank, mno (0 when absent) and newFromType
     * 1.
     */
    private void goNext(int isAllowPreOrder) {
        choicePackageJson.put(Contant.WRITE_CARD_TYPE.getKey(), WriteCardType.CHOICE_PHONE.getKey());
        choicePackageJson.put("iccid", choiceNumberPhoneJson.getString("iccid"));
        choicePackageJson.put("msisdn", choiceNumberPhoneJson.getString("msisdn"));
        choicePackageJson.put("bossPrestore", choiceNumberPhoneJson.getString("bossPrestore"));
        // getIntValue gives 0 for needPay or isGreate when the key is absent.
        choicePackageJson.put("needPay", choiceNumberPhoneJson.getIntValue("needPay"));
        choicePackageJson.put("isGreate", choiceNumberPhoneJson.getIntValue("isGreate"));
        choicePackageJson.put("rank", choiceNumberPhoneJson.getString("rank"));
        choicePackageJson.put("mno", choiceNumberPhoneJson.containsKey("mno") ? choiceNumberPhoneJson.getIntValue("mno") : 0);
        choicePackageJson.put("newFromType", 1);
        // isAllowPreOrder 为 0 时进入抢占入口，否则按 mno 进入写卡或输入ICCID页面
        if (isAllowPreOrder == 0) {
            PreemptionServiceEntranceActivity.actionStart(mContext, JSON.toJSONString(choicePackageJson));
        } else {
            if (choiceNumberPhoneJson.containsKey("mno")) {
                if (choiceNumberPhoneJson.getIntValue("mno") == 3 ){
                    // mno 为 3 时不核验iccid，直接写卡
                    goDeviceWrite();
                }else {
                    goInputICCID();
                }
            }else {
                goInputICCID();
            }
        }
    }


    public void goDeviceWrite() {
        DeviceWriteActivity.show(mContext, choicePackageJson);
    }

    private void goInputICCID() {
        WhiteCardChoiceIccidActivity.show(this, choicePackageJson);
    }


    /**
     * Returns the string under key, or an empty string when the object, the key or its value is
     * null.
     */
    public String getJsonValue(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
            return jsonObject.getString(key);
        }
        return "";
    }

    /**
     * Returns 0 when the object is null or the key is absent; otherwise returns fastjson's int
     * conversion of the value.
     */
    public int getJsonValueInt(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.containsKey(key)) {
            return jsonObject.getIntValue(key);
        }
        return 0;
    }

}
