/*
 * Collects shipping details and a quantity for one mall product passed in as JSON, shows the
 * running price, and submits an order before handing the server's reply to the
 * payment-confirmation screen. show packs the product JSON into the intent. initWidget wires
 * clicks and text watchers, and initData parses that JSON into baseJson, starts loading the
 * logistics options and builds the logistics picker. Logistics options arrive from a dictionary
 * request into logisticsModelList, which the picker's adapter displays, and regions come from a
 * bundled asset and fill provinceName, cityName and areaName. buyNum, currentLogisticsJson and
 * baseJson are shared by the watchers, the click handler and the price calculation in
 * initLogisticsMoney.
 */
package com.bratetra.layout.activity.liumall.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.bratetra.layout.activity.liumall.pay.LiumallPaySureActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.DictionaryDataCode;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyTextWatcher;
import com.bratetra.widget.adapter.DictionaryAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.bratetra.widget.dialog.LocationBottomDialog;
import com.bratetra.widget.dialog.MessageDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LiuMallToOrderActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Displays logisticsModelList inside dialogPlus; it is created once in initLogisticsView and
     * refreshed when the logistics request returns.
     */
    DictionaryAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;
    /**
     * Bottom picker for logistics types; it stays null until initLogisticsView runs, and onClick
     * for the logistics row shows it directly.
     */
    DialogPlus dialogPlus;
    SmartRefreshLayout smartRefresh;
    RecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter, so it is filled in place rather than
     * replaced.
     */
    List<JSONObject> logisticsModelList = new ArrayList<>();
    /**
     * Set to the first option when the list loads and replaced by picker taps; its value1 is read
     * as the shipping fee in cents and typeId is sent as logisticsChannel.
     */
    JSONObject currentLogisticsJson;//当前选中
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_logistics_type)
    TextView txtLogisticsType;
    @BindView(R.id.linear_logistics_type)
    LinearLayout linearLogisticsType;
    @BindView(R.id.linear_logistics_area)
    LinearLayout linearLogisticsArea;
    @BindView(R.id.txt_logistics_area)
    TextView txtLogisticsArea;
    @BindView(R.id.btn_to_pay)
    Button btnToPay;
    @BindView(R.id.edit_logistics_take_user)
    EditText editLogisticsTakeUser;
    @BindView(R.id.edit_logistics_acc_phone)
    EditText editLogisticsAccPhone;
    @BindView(R.id.edit_logistics_area_detail)
    EditText editLogisticsAreaDetail;
    @BindView(R.id.txt_logistics_logistics_money)
    TextView txtLogisticsLogisticsMoney;
    @BindView(R.id.txt_liumall_label_pay)
    TextView txtLiumallLabelPay;
    @BindView(R.id.txt_liumall_pay_money)
    TextView txtLiumallPayMoney;
    @BindView(R.id.txt_need_pay)
    TextView txtNeedPay;
    /**
     * Not bound by annotation; it is looked up from the picker's inflated layout in
     * initLogisticsView, like smartRefresh and recyclerView.
     */
    TextView txtDataEmpty;

    @BindView(R.id.txt_product_name)
    TextView txtProductName;
    @BindView(R.id.txt_product_price)
    TextView txtProductPrice;
    @BindView(R.id.txt_product_total)
    TextView txtProductTotal;
    @BindView(R.id.img_reduce)
    ImageView imgReduce;
    @BindView(R.id.edit_liumall_number)
    EditText editLiumallNumber;
    @BindView(R.id.img_add)
    ImageView imgAdd;


    private Context mContext;
    /**
     * Region list for the location dialog, loaded from the asset on the first tap of the area row
     * and reused on later taps.
     */
    private List<JSONObject> locationList;
    private LocationBottomDialog locationDialog;
    /**
     * An empty string means that part of the region was not chosen, and submitInfo then leaves the
     * matching express field out.
     */
    private String provinceName = "";
    private String cityName = "";
    private String areaName = "";
    int requestGpsCode = 1;
    /**
     * Amount in yuan: initData sets it to the unit price, and initLogisticsMoney overwrites it
     * with goods plus shipping.
     */
    double needPayMoney = 0;
    /**
     * Kept in step with editLiumallNumber by its watcher, which clamps typed values and sets 0
     * when the field is empty.
     */
    int buyNum = 1;

    private void requestLocation() {
        JSONObject postJson = new JSONObject();
        postJson.put("codes", "AREA_CODE_SYNC");
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/dictionaries/getDictionaryByCode", postJson, new BaseNetworkCallBack<JSONObject>() {

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                if (data.getData() != null && data.getData().containsKey("value1")){
                    JSONArray jsonArray = data.getData().getJSONArray("value1");
                    if (jsonArray !=null && jsonArray.size() > 0) {
                        locationList = new ArrayList<>();
                        locationList.addAll(jsonArray.toJavaList(JSONObject.class));
                        showLocationBottomDialog(locationList);
                    } else {
                        App.showToast("地区加载异常");
                    }
                } else {
                    App.showToast("地区加载异常");
                }
            }
        });
    }

    /**
     * Reads the bundled locationN.json, appends its provinceArray entries to locationList and
     * opens the region picker. On an IOException no picker is shown and a toast reports the
     * failure. It appends rather than replaces, and onClick calls it only while locationList is
     * empty.
     */
    private void requestLocationLocal() {
        try {
            if (locationList == null) {
                locationList = new ArrayList<>();
            }
            // try-with-resources closes the asset stream even when parsing throws.
            try (InputStream in = getAssets().open("locationN.json")) {
                JSONObject jsonObject = JSONObject.parseObject(in, JSONObject.class);
                locationList.addAll(jsonObject.getJSONArray("provinceArray").toJavaList(JSONObject.class));
                showLocationBottomDialog(locationList);
            }
        } catch (IOException e) {
            e.printStackTrace();
            App.showToast("地区加载异常");
        }

    }

    /**
     * A null product shows a toast and starts nothing. Otherwise the product travels as a JSON
     * string extra, from which initData later reads productPrice in cents, productTotal as stock,
     * and the code, name and type used in the order.
     */
    public static void show(Context context, JSONObject jsonObject) {
        Intent intent = new Intent(context, LiuMallToOrderActivity.class);
        if (jsonObject == null) {
            App.showToast("参数传递错误");
            return;
        }
        intent.putExtra(Contant.LIU_MALL_PRODUCT_JSON.getKey(), jsonObject.toJSONString());
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_number_create_product;
    }

    /**
     * The pay button starts disabled, and btnStatusListener re-enables it once every field check
     * passes.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        linearBarBack.setOnClickListener(this);
        txtBarTitle.setText(R.string.title_add_logistics_info);
        btnToPay.setText(R.string.label_sure_pay_buy);
        txtNeedPay.setText("￥ 0");
        // The initial quantity is written before the quantity watcher is attached below, so this
        // setText does not run that watcher or read baseJson.
        editLiumallNumber.setText(String.valueOf(buyNum));
        linearLogisticsType.setOnClickListener(this);
        linearLogisticsArea.setOnClickListener(this);
        btnToPay.setEnabled(false);
        btnToPay.setOnClickListener(this);
        imgReduce.setOnClickListener(this);
        imgAdd.setOnClickListener(this);

        //设置必用的东西
        editLogisticsTakeUser.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                btnStatusListener();
            }
        });
        editLogisticsAccPhone.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                btnStatusListener();
            }
        });
        txtLogisticsArea.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                btnStatusListener();
            }
        });
        editLogisticsAreaDetail.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                btnStatusListener();
            }
        });
        editLiumallNumber.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Text starting with 0, such as 05, resets the quantity to 1. The setText call
                // re-enters this watcher with 1, which then falls through to the last branch.
                if (s.toString().length() > 0 && "0".equals(s.toString().substring(0,1))) {//处理0开头的情况
                    buyNum = 1;
                    editLiumallNumber.setText(String.valueOf(buyNum));
                } else if (s.toString().length() > 0 && baseJson.getInteger("productTotal") < Integer.parseInt(s.toString())) {
                    buyNum = baseJson.getInteger("productTotal");
                    editLiumallNumber.setText(String.valueOf(buyNum));
                } else {
                    // Empty text sets buyNum to 0, which the reduce button's check and subDialog's
                    // zero check both stop at.
                    buyNum = Integer.parseInt(s.toString().length() > 0 ? s.toString() : "0");
                }

                // Until logistics options have arrived, quantity edits update buyNum but neither
                // the button state nor the totals.
                if (logisticsModelList == null || logisticsModelList.size() == 0) {
                } else {
                    btnStatusListener();
                    initLogisticsMoney();
                }
            }
        });
    }

    private JSONObject baseJson;

    @Override
    protected void initData() {
        super.initData();
        // Options are fetched only when none are held, so a repeated call does not append
        // duplicates to the shared list.
        if (logisticsModelList == null || logisticsModelList.size() == 0) {
            requestLogstaticsList();
        }
        String json = getIntent().getStringExtra(Contant.LIU_MALL_PRODUCT_JSON.getKey());
        baseJson = JSONObject.parseObject(json);
        if (baseJson != null) {
            // productPrice is in cents and needPayMoney is a double, so 1250 becomes 12.5 after
            // the division below.
            needPayMoney = baseJson.containsKey("productPrice") ? baseJson.getInteger("productPrice") : 0;
            needPayMoney = needPayMoney /100;
            txtProductName.setText(baseJson.getString("productName"));
            txtProductPrice.setText("￥ " + needPayMoney);
            txtProductTotal.setText(String.valueOf(baseJson.getInteger("productTotal")));
            txtLiumallPayMoney.setText("￥ " + needPayMoney);
        }
        // Creates the picker and its adapter over logisticsModelList; the request started above
        // later fills that list and notifies this adapter.
        initLogisticsView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            // Shows the empty-state text instead of the list when no logistics options have
            // loaded, then opens the picker either way.
            case R.id.linear_logistics_type://选择物流
                if (logisticsModelList != null && logisticsModelList.size() != 0) {
                    txtDataEmpty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                } else {
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                }
                dialogPlus.show();
                break;
            case R.id.linear_logistics_area://选择物流地区
                // Regions are read from the asset only while none are held; later taps reopen the
                // dialog with the cached list.
                if (locationList == null || locationList.size() <= 0) {
                    requestLocationLocal();
                } else {//弹出选择框
                    showLocationBottomDialog(locationList);
                }
                break;
            case R.id.btn_to_pay://去支付
                subDialog();
                break;
            case R.id.img_reduce://减
                // The quantity never drops below 1 through this button; setText then runs the
                // quantity watcher, which updates the totals once logistics options exist.
                if (buyNum <= 1) {
                    return;
                }
                buyNum = buyNum - 1;
                editLiumallNumber.setText(String.valueOf(buyNum));
                break;
            case R.id.img_add://加
                // The upper bound is productTotal, the stock count from the product JSON.
                if (buyNum >= baseJson.getInteger("productTotal")) {
                    return;
                }
                buyNum = buyNum + 1;
                editLiumallNumber.setText(String.valueOf(buyNum));
                break;
        }
    }

    /**
     * Checks the quantity (present, not above productTotal, above zero), then receiver, phone,
     * address detail, region and logistics type. The first failing check shows its toast and
     * stops. Only when all pass does a confirm dialog appear, whose OK button calls submitInfo.
     * Here the phone only needs to be non-empty, while btnStatusListener requires exactly 11
     * characters.
     */
    public void  subDialog() {
        if (TextUtils.isEmpty(editLiumallNumber.getText().toString())) {
            App.showToast(R.string.warning_input_liumall_order_number);
            return;
        }
        // This local buyNum hides the field and is read fresh from the trimmed text.
        int buyNum = Integer.parseInt(editLiumallNumber.getText().toString().trim());
        if (buyNum > Integer.parseInt(baseJson.getString("productTotal"))) {
            App.showToast(R.string.warning_input_liumall_order_number_error);
            return;
        }

        if (buyNum <= 0) {
            App.showToast(R.string.warning_input_liumall_order_number_err);
            return;
        }

        if (TextUtils.isEmpty(editLogisticsTakeUser.getText().toString())) {
            App.showToast(R.string.warning_input_logistics_take_user);
            return;
        }
        if (TextUtils.isEmpty(editLogisticsAccPhone.getText().toString())) {
            App.showToast(R.string.label_input_phone_hint);
            return;
        }
        if (TextUtils.isEmpty(editLogisticsAreaDetail.getText().toString())) {
            App.showToast(R.string.warning_input_logistics_area_detail);
            return;
        }

        // Region text is set only by the location picker, as province, city and area separated by
        // spaces.
        if (txtLogisticsArea.getText().toString().trim().equals("")) {
            App.showToast(R.string.warning_input_logistics_area);
            return;
        }

        if (currentLogisticsJson == null) {
            App.showToast(R.string.warning_input_logistics_type);
            return;
        }
        MessageDialog dialog = new MessageDialog.Builder(this)
                .setTitle("友情提示")
                .setMessage("确定下单?")
                .setSureButton("确定", view -> {
                    submitInfo();
                })
                .create();
        dialog.show();
    }

    /**
     * Builds the order body from baseJson and the form and posts it. On success it adds flag 1 to
     * the returned data and opens LiumallPaySureActivity with it. The progress dialog is closed in
     * afterFirstExecute.
     */
    private void submitInfo() {
        JSONObject postData = new JSONObject();
        postData.put("productCode", baseJson.getString("productCode"));
        postData.put("productName", baseJson.getString("productName"));
        postData.put("productType", baseJson.getString("productType"));
        // orderTotal is parsed from the edit field's text rather than taken from the buyNum field.
        postData.put("orderTotal", Integer.valueOf(Integer.parseInt(editLiumallNumber.getText().toString())));
        postData.put("expressName", editLogisticsTakeUser.getText().toString());
        postData.put("expressPhone", editLogisticsAccPhone.getText().toString());
        postData.put("expressAddress", editLogisticsAreaDetail.getText().toString());

        // The chosen logistics entry's typeId is sent as a string.
        postData.put("logisticsChannel", String.valueOf(currentLogisticsJson.getInteger("typeId")));
        // Region parts left empty are omitted from the body rather than sent as empty strings.
        if (!provinceName.equals("")) {
            postData.put("expressProvince", provinceName);//收件省
        }

        if (!cityName.equals("")) {
            postData.put("expressCity", cityName);//收件市
        }

        if (!areaName.equals("")) {
            postData.put("expressArea", areaName);//区
        }

        //请求提交
        loadProgressDialog.setMessage("信息提交中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/liumall/createOrderInfo", postData, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                JSONObject jsonObject = data.getData();
                jsonObject.put("flag", 1);
                LiumallPaySureActivity.show(context, jsonObject);
            }
        });
    }

    /**
     * The null check on dialogPlus keeps repeated calls from inflating a second picker. Tapping a
     * row stores it in currentLogisticsJson, recomputes shipping and totals, and closes the
     * dialog.
     */
    private void initLogisticsView() {
        if (dialogPlus == null) {
            View view = View.inflate(this, R.layout.layout_recycler_view_with_refresh, null);
            smartRefresh = view.findViewById(R.id.smart_refresh);
            recyclerView = view.findViewById(R.id.recycler_view);
            txtDataEmpty = view.findViewById(R.id.txt_data_empty);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
                @Override
                public void onItemClick(RecyclerAdapter.ViewHolder holder, Object o) {
                    currentLogisticsJson = (JSONObject) o;
                    initLogisticsMoney();
                    dialogPlus.dismiss();
                }
            };
            adapter = new DictionaryAdapter(logisticsModelList, adapterListener);
            recyclerView.setAdapter(adapter);
            dialogPlus = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(view))
                    .create();
        }
    }

    /**
     * The logistics type text is filled only by initLogisticsMoney, so the button stays disabled
     * until an option has been applied there. The phone must be exactly 11 characters, and every
     * other field only needs to be non-empty.
     */
    private void btnStatusListener() {
        if (txtLogisticsType.getText().length() > 0 && editLogisticsTakeUser.getText().toString().length() > 0
                && editLogisticsAccPhone.getText().toString().length() == 11 && txtLogisticsArea.getText().toString().length() > 0
                && editLogisticsAreaDetail.getText().toString().length() > 0 && editLiumallNumber.getText().toString().length() > 0) {
            btnToPay.setEnabled(true);
        } else {
            btnToPay.setEnabled(false);
        }
    }

    /**
     * Does nothing until an option is chosen. value1 is read as shipping in cents, so 800 shows
     * 8.0, and the option's name becomes the logistics type text.
     */
    private void initLogisticsMoney() {
        if (currentLogisticsJson == null) {
            return;
        }
        double logisticsMoney = Double.parseDouble(currentLogisticsJson.getString("value1"))/100;
        txtLogisticsLogisticsMoney.setText("￥ " + logisticsMoney);
        txtLogisticsType.setText(currentLogisticsJson.getString("name"));
        // Totals are summed in cents and converted to yuan once. For example, productPrice 1250 with
        // buyNum 2 gives 12.5 × 2 = 25.0, and adding logistics 8.0 makes the payable amount 33.0.
        long goodsCents = (long) baseJson.getIntValue("productPrice") * buyNum;
        needPayMoney = (Double.parseDouble(currentLogisticsJson.getString("value1")) + goodsCents) / 100;
        txtNeedPay.setText("￥ " + needPayMoney);
        txtLiumallPayMoney.setText("￥ " + goodsCents / 100.0);
    }

    /**
     * 获取物流列表
     */
    private void requestLogstaticsList() {
        // Posts the LOGISTICS_TYPE dictionary code, appends the returned array to
        // logisticsModelList and refreshes the picker's adapter.
        JSONObject postJson = new JSONObject();
        postJson.put("codes", DictionaryDataCode.LOGISTICS_TYPE.getKey());
        commonPresenter.requestPost("/app/dictionaries/getDictionaryListByParentCode", postJson, new BaseNetworkCallBack<JSONArray>() {
            @Override
            public void doSuccess(Context context, AppData<JSONArray> data) {
                super.doSuccess(context, data);
                logisticsModelList.addAll(data.getData().toJavaList(JSONObject.class));
                // The first option is preselected, but its fee and name appear only after
                // initLogisticsMoney runs from a picker tap or a quantity edit.
                if (logisticsModelList.size() > 0) {
                    currentLogisticsJson = logisticsModelList.get(0);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 显示物流地区
     */
    private void showLocationBottomDialog(List<JSONObject> list) {
        // A new dialog is built on each call. The selection callback stores the three region parts
        // and writes their joined text into txtLogisticsArea, whose watcher then rechecks the pay
        // button; a null item keeps the earlier choice.
        locationDialog = new LocationBottomDialog.Builder(mContext)
                .setTitle("地址选择")
                .setAdapter(list)
                .setOnLocationSelectedListener(item -> {
                    if (item != null) {
                        provinceName = getJsonValue(item, "provinceName");
                        cityName = getJsonValue(item, "cityName");
                        areaName = getJsonValue(item, "areaName");
                        txtLogisticsArea.setText(provinceName+" "+cityName+" "+areaName);
                    }
                }).setItemsVisible(new int[]{View.VISIBLE, View.VISIBLE, View.VISIBLE})
                .create();
        locationDialog.show();
    }

    /**
     * Returns an empty string when the item is null, the key is missing or its value is null, so
     * the region fields never hold null.
     */
    private String getJsonValue(JSONObject item, String key) {
        if (item != null) {
            if (item.containsKey(key) && item.getString(key) != null) {
                return item.getString(key);
            }
            return "";
        }
        return "";
    }
}
