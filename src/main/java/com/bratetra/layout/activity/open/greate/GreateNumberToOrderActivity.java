/*
 * Shows the number and product passed in from the previous screen, collects delivery details, and
 * posts an order whose response opens the payment confirmation screen. The caller starts it
 * through show(), which stores the data as a JSON string; initData parses it back, starts the
 * logistics-type request and builds the logistics dialog. The logistics list is shared by that
 * request and the dialog's adapter, and picking a type sets currentLogisticsJson and the fees.
 * Area picks fill the province, city and county fields. Text watchers enable the pay button,
 * subDialog validates the form and asks for confirmation, and submitInfo sends the order.
 */
package com.bratetra.layout.activity.open.greate;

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
import com.bratetra.layout.activity.open.pay.OpenPaySureActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.DictionaryDataCode;
import com.bratetra.mstx.db.helper.GpsLocationDbHelper;
import com.bratetra.mstx.db.model.GpsLocationModel;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.StringUtil;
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

/**
 * Views are injected by the ButterKnife binding class, so the fields are only usable after binding
 * and before unbind.
 */
public class GreateNumberToOrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;


    @BindView(R.id.linear_layout_iccid)
    LinearLayout linearLayoutIccid;
    @BindView(R.id.txt_phone)
    TextView txtMsisdn;
    @BindView(R.id.txt_product_name)
    TextView txtProductName;
    @BindView(R.id.txt_label_pay)
    TextView txtLabelPay;
    @BindView(R.id.txt_pay_money)
    TextView txtPayMoney;

    @BindView(R.id.linear_logistics_type)
    LinearLayout linearLogisticsType;
    @BindView(R.id.txt_logistics_type)
    TextView txtLogisticsType;

    @BindView(R.id.edit_logistics_take_user)
    EditText editLogisticsTakeUser;
    @BindView(R.id.edit_logistics_acc_phone)
    EditText editLogisticsAccPhone;
    @BindView(R.id.linear_logistics_area)
    LinearLayout linearLogisticsArea;
    @BindView(R.id.txt_logistics_area)
    TextView txtLogisticsArea;
    @BindView(R.id.edit_logistics_area_detail)
    EditText editLogisticsAreaDetail;



    @BindView(R.id.txt_logistics_service_money)
    TextView txtLogisticsServiceMoney;
    @BindView(R.id.txt_logistics_logistics_money)
    TextView txtLogisticsLogisticsMoney;
    @BindView(R.id.txt_need_pay)
    TextView txtNeedPay;

    @BindView(R.id.btn_to_pay)
    Button btnToPay;

    /**
     * Set once in initData from the intent extra, and read again by submitInfo for productId,
     * productCode and productName.
     */
    private JSONObject baseJson;//存储从上个页面传递过来的参数


    /**
     * Built once by initLogisticsView; its content view holds the refresh layout, the list and the
     * empty-text view assigned below.
     */
    DialogPlus dialogPlus;
    RecyclerAdapter.AdapterListener adapterListener;
    DictionaryAdapter adapter;
    SmartRefreshLayout smartRefresh;
    RecyclerView recyclerView;
    TextView txtDataEmpty;

    /**
     * Filled from the bundled asset on the first area click; later clicks reuse it instead of
     * reading the file again.
     */
    private List<JSONObject> locationList;//地区

    private LocationBottomDialog locationDialog;//选择地址dialog

    private Context mContext;
    /**
     * Stay empty until an area is picked; getJsonValue never returns null here, so submitInfo's
     * equals("") checks decide whether the receiver keys are sent.
     */
    private String provinceName = "";
    private String cityName = "";
    private String areaName = "";


    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_greate_number_to_order;
    }

    /**
     * The pay button starts disabled, and each of the four watchers below re-runs
     * btnStatusListener so it only turns on once the form is complete.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        mContext=this;
        txtBarTitle.setText(R.string.title_add_logistics_info);
        linearLayoutIccid.setVisibility(View.GONE);
        linearBarBack.setOnClickListener(this);
        btnToPay.setText(R.string.label_sure_pay_buy);
        txtLabelPay.setText(R.string.label_active_boss_prestore);
        // Placeholder total until a logistics type is chosen and initLogisticsMoney writes the
        // real sum.
        txtNeedPay.setText("￥ 0");


        linearLogisticsType.setOnClickListener(this);
        linearLogisticsArea.setOnClickListener(this);
        btnToPay.setEnabled(false);
        btnToPay.setOnClickListener(this);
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

        // The area text is never typed; the location dialog sets it, and this watcher makes that
        // selection count toward enabling the button.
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
    }

    //确定支付按钮状态监听
    private void btnStatusListener(){

        // The phone is checked by length only, so "1380013800" (10 characters) keeps the button
        // disabled while any 11 characters enable it; the logistics-type text is filled only by
        // initLogisticsMoney.
        if( txtLogisticsType.getText().length()>0&&
                editLogisticsTakeUser.getText().toString().length()>0&&
                editLogisticsAccPhone.getText().toString().length()==11&&
                txtLogisticsArea.getText().toString().length()>0&&
                editLogisticsAreaDetail.getText().toString().length()>0){
            btnToPay.setEnabled(true);
        }else{
            btnToPay.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // logisticsModelList starts as an empty list, so on the first initData this request always
        // runs.
        if (logisticsModelList == null || logisticsModelList.size() == 0) {
            requestLogstaticsList();
        }

        // Reads the JSON string that show() put under the same key.
        JSONObject jsonObject = JSONObject.parseObject(getIntent().getStringExtra(Contant.CHOICE_NUMBER_OPEN_TYPE_BASE_JSON.getKey()));

        baseJson = jsonObject;
        if (jsonObject != null) {
            txtMsisdn.setText(baseJson.getString("msisdn"));
            txtProductName.setText(baseJson.getString("productName"));
            String money = baseJson.getString("bossPrestore");
            // bossPrestore is in cents, and an empty value is treated as "0": "5000" becomes 50.0
            // and is shown as "￥ 50.0". A non-numeric value makes parseDouble throw.
            needPayMoney = Double.parseDouble(StringUtil.isEmpty(money) ? "0" : money) / 100;//需要支付的钱
            txtPayMoney.setText("￥ " + needPayMoney);
        }
        // Creates the adapter and dialog that the logistics request's success callback later
        // notifies.
        initLogisticsView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_pay:
                subDialog();//提交订单

                break;
            case R.id.linear_bar_back:
                finish();

                break;
            case R.id.linear_logistics_area:
                // The first click loads the areas from the bundled asset, and later clicks show
                // the cached list.
                if (locationList != null && locationList.size() > 0) {
                    showLocationBottomDialog(locationList);
                } else {
                    requestLocationLocal();
                }
                break;
            case R.id.linear_logistics_type:
                // Switches between the empty-text view and the list before showing the dialog,
                // depending on whether the request has returned any types yet.
                if (logisticsModelList == null || logisticsModelList.size() == 0) {
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                } else {
                    txtDataEmpty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                }
                dialogPlus.show();
                break;
            default:
                break;
        }
    }
    /**
     * Re-checks the form in a fixed order and shows a toast for the first missing item. Only the
     * area text is trimmed, and a missing logistics type is caught through currentLogisticsJson.
     * The order is posted only after the user taps the confirm button.
     */
    public void subDialog(){

        if (TextUtils.isEmpty(editLogisticsTakeUser.getText().toString())){
            App.showToast(R.string.warning_input_logistics_take_user);
        }else if (TextUtils.isEmpty(editLogisticsAccPhone.getText().toString())){
            App.showToast(R.string.label_input_phone_hint);
        }else if (TextUtils.isEmpty(editLogisticsAreaDetail.getText().toString())){
            App.showToast(R.string.warning_input_logistics_area_detail);
        }else if(txtLogisticsArea.getText().toString().trim().equals("")){
            App.showToast(R.string.warning_input_logistics_area);
        }else if(currentLogisticsJson==null){
            App.showToast(R.string.warning_input_logistics_type);
        }else{
            //dialog提示
            new MessageDialog.Builder(this)
                    .setTitle("友情提示")
                    .setMessage("确定下单?")
                    .setSureButton("确定", view -> {
                        submitInfo();
                    }).create().show();
        }
    }

    /**
     * Set from the prestore in initData and then overwritten by initLogisticsMoney with the
     * logistics plus service fees.
     */
    double needPayMoney = 0;

    /**
     * Builds the order body from the form, the intent data and the chosen logistics type, then
     * posts it. It runs only after subDialog's checks, so currentLogisticsJson is non-null here.
     */
    private void submitInfo() {
        JSONObject params = new JSONObject();
        params.put("msisdn", txtMsisdn.getText().toString());
        params.put("productId", baseJson.getInteger("productId"));
        params.put("productCode", baseJson.getString("productCode"));
        params.put("productName", baseJson.getString("productName"));
        params.put("receiverAddress",editLogisticsAreaDetail.getText().toString());
        // The chosen dictionary item's typeId is sent as a string.
        params.put("logisticsChannel", String.valueOf(currentLogisticsJson.getInteger("typeId")));
        params.put("receiverName", editLogisticsTakeUser.getText().toString());
        params.put("receiverPhone",editLogisticsAccPhone.getText().toString());
        // Receiver province, city and county keys are omitted until an area has been picked.
        if (!provinceName.equals("")){
            params.put("receiverProvince",provinceName);
        }
        if (!cityName.equals("")){
            params.put("receiverCity",cityName);
        }
        if (!areaName.equals("")){
            params.put("receiverCounty",areaName);
        }

        // Only the first stored GPS row is used; with no rows, both agent location keys are left
        // out.
        List<GpsLocationModel> list = GpsLocationDbHelper.getList();
        if (list != null && list.size() > 0) {
            GpsLocationModel locationModel = list.get(0);
            params.put("agentLocationPoint",locationModel.getLocationPoint());
            params.put("agentLocation",locationModel.getStreet());
        }
        // The progress dialog is dismissed in afterFirstExecute rather than only on success, so an
        // error does not leave it showing.
        loadProgressDialog.setMessage("信息提交中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/choiceNumber/newSaveChoiceNumberOrder", params, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                // The server's order data is passed straight to the payment confirmation screen.
                OpenPaySureActivity.show(context, appData.getData());
            }
        });
    }

    /**
     * Shared by the adapter and requestLogstaticsList. Results are appended with addAll, so each
     * completed request adds its items to what is already there.
     */
    List<JSONObject> logisticsModelList = new ArrayList<>();
    /**
     * Null until initLogisticsMoney runs, either from the first item of the request or from a
     * click in the dialog.
     */
    JSONObject currentLogisticsJson;

    /**
     * Guarded by the null check, so the dialog, adapter and list views are created only once per
     * activity.
     */
    private void initLogisticsView() {
        if (dialogPlus == null) {
            View view = View.inflate(this, R.layout.layout_recycler_view_with_refresh, null);
            smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            txtDataEmpty = (TextView) view.findViewById(R.id.txt_data_empty);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
                @Override
                public void onItemClick(RecyclerAdapter.ViewHolder holder, Object data) {
                    // The clicked dictionary item becomes the current logistics type and updates
                    // the fees before the dialog closes.
                    initLogisticsMoney((JSONObject) data);
                    dialogPlus.dismiss();
                }
            };

            recyclerView.setAdapter(adapter = new DictionaryAdapter(logisticsModelList, adapterListener));
            dialogPlus = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(view))
                    .create();
        }
    }

    /**
     * value1 is the logistics fee and value2 the service fee, both in cents. With value1 "1000"
     * and value2 "500", this shows "￥ 10.0" and "￥ 5.0", and the total becomes 15.0, shown as "￥
     * 15.0".
     */
    private void initLogisticsMoney(JSONObject item) {

        currentLogisticsJson = item;

        double logisticsLogisticsMoney = Double.parseDouble(item.getString("value1")) / 100;
        double logisticsServiceMoney = Double.parseDouble(item.getString("value2")) / 100;

        txtLogisticsServiceMoney.setText("￥ " + logisticsServiceMoney);
        txtLogisticsLogisticsMoney.setText("￥ " + logisticsLogisticsMoney);
        txtLogisticsType.setText(item.getString("name"));
        // Replaces the value derived from bossPrestore, so txtNeedPay reflects only the delivery
        // fees.
        needPayMoney = logisticsLogisticsMoney + logisticsServiceMoney;
        txtNeedPay.setText("￥ " + needPayMoney);

    }

    //请求物流类型列表
    private void requestLogstaticsList() {
        JSONObject params = new JSONObject();
        params.put("codes", DictionaryDataCode.LOGISTICS_TYPE.getKey());
        commonPresenter.requestPost("/app/dictionaries/getDictionaryListByParentCode", params, new BaseNetworkCallBack<JSONArray>() {
            @Override
            public void doSuccess(Context context, AppData<JSONArray> appData) {
                super.doSuccess(context, appData);
                // Selecting the first type automatically fills txtLogisticsType, which is one of
                // btnStatusListener's conditions.
                List<JSONObject> list = appData.getData().toJavaList(JSONObject.class);
                logisticsModelList.addAll(list);
                if (logisticsModelList.size() > 0) {
                    initLogisticsMoney(logisticsModelList.get(0));
                }
                // The adapter was built over this same list, so a notify is enough to show the new
                // items.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * @param context
     * @param data    上个页面传递进来的参数
     */
    public static void show(Context context, JSONObject data) {
        // A null argument only shows a toast and returns without starting the screen; otherwise
        // the data travels as a JSON string under the key initData reads.
        Intent intent = new Intent(context, GreateNumberToOrderActivity.class);
        if (data == null) {
            App.showToast("参数传递错误");
            return;
        }
        intent.putExtra(Contant.CHOICE_NUMBER_OPEN_TYPE_BASE_JSON.getKey(), data.toJSONString());
        context.startActivity(intent);
    }

    //请求地址列表
    private void requestLocation() {
        // Network version of the area load. It expects the areas as an array under value1 and
        // shows the same toast when that array is missing or empty.
        JSONObject params = new JSONObject();
        params.put("codes", "AREA_CODE_SYNC");
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/dictionaries/getDictionaryByCode", params,
                new BaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        loadProgressDialog.dismiss();
                    }

                    @Override
                    public void doSuccess(Context context, AppData<JSONObject> appData) {
                        super.doSuccess(context, appData);
                        // A valid response replaces locationList with a new list, then opens the
                        // picker with it.
                        if (appData.getData() != null && appData.getData().containsKey("value1")) {
                            JSONArray jsonArray = appData.getData().getJSONArray("value1");

                            if (jsonArray != null && jsonArray.size() > 0) {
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
     * Reads the areas from the bundled locationN.json under provinceArray. Try-with-resources
     * closes the stream, and an IOException is logged and shown as a toast.
     */
    private void requestLocationLocal() {
        try (InputStream inputStream = getAssets().open("locationN.json")) {
            // Reached only when the list is null or empty, so appending here does not duplicate
            // provinces.
            if (locationList == null) {
                locationList = new ArrayList<>();
            }
            JSONObject jsonObject = JSONObject.parseObject(inputStream, JSONObject.class);
            locationList.addAll(jsonObject.getJSONArray("provinceArray").toJavaList(JSONObject.class));
            showLocationBottomDialog(locationList);
        } catch (IOException e) {
            e.printStackTrace();
            App.showToast("地区加载异常");
        }

    }
    //地址选择弹窗
    private void showLocationBottomDialog(List<JSONObject> list) {
        // A new dialog is built on every call with all three levels visible, and the latest one
        // replaces locationDialog.
        locationDialog = new LocationBottomDialog.Builder(mContext)
                .setTitle("地址选择")
                .setAdapter(list)
                .setOnLocationSelectedListener(item -> {
                    // Each name is read through getJsonValue, so a missing level becomes an empty
                    // string. The text is joined with single spaces, for example "A B C", and
                    // setting it triggers the area watcher.
                    if (item != null) {
                        provinceName = getJsonValue(item, "provinceName");
                        cityName = getJsonValue(item, "cityName");
                        areaName = getJsonValue(item, "areaName");
                        //省市区间拼接一个空格
                        txtLogisticsArea.setText(provinceName +" " + cityName +" "+ areaName);
                    }
                })
                .setItemsVisible(new int[]{View.VISIBLE, View.VISIBLE, View.VISIBLE})
                .create();
        locationDialog.show();
    }

    /**
     * Returns "" when the object is null, the key is absent or its value is null, so callers never
     * receive null.
     */
    private String getJsonValue(JSONObject obj, String key) {
        if (obj != null && obj.containsKey(key) && obj.getString(key) != null) {
            return obj.getString(key);
        }

        return "";
    }
}
