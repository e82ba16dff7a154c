/*
 * Loads one online-sale order awaiting shipment by its ICCID, shows the recipient details
 * read-only, lets the user pick a courier and type or scan a tracking number, and submits the
 * shipment. initData reads the iccid extra and calls requestOrderInfo; on success orderJson is
 * stored and initView fills the form, copies the order's logisticList into logisticsModelList and
 * builds the courier picker once. A picker item click sets currentLogisticsJson. Sending needs a
 * chosen courier, a non-empty tracking number and a confirmation, after which requestSendOrder
 * posts them with the order id and opens a result screen on success.
 */
package com.bratetra.layout.activity.open.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.activity.system.ScanBarActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.RadiusCornersButton;
import com.bratetra.widget.adapter.DictionaryAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.bratetra.widget.dialog.MessageDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 线上开户，发货
 */
public class OnlineOpenSendOrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_iccid)
    TextView txtIccid;
    @BindView(R.id.edit_logistics_take_user)
    EditText editLogisticsTakeUser;
    @BindView(R.id.linear_logistics_type)
    LinearLayout linearLogisticsType;
    @BindView(R.id.txt_logistics_type)
    TextView txtLogisticsType;
    @BindView(R.id.edit_logistics_acc_phone)
    EditText editLogisticsAccPhone;
    @BindView(R.id.txt_logistics_area)
    TextView txtLogisticsArea;
    @BindView(R.id.edit_logistics_area_detail)
    EditText editLogisticsAreaDetail;
    @BindView(R.id.linear_logistics_logistics_money)
    LinearLayout linearLogisticsLogisticsMoney;
    @BindView(R.id.linear_logistics_service_money)
    LinearLayout linearLogisticsServiceMoney;
    @BindView(R.id.edit_logistics_code)
    EditText editLogisticsCode;
    @BindView(R.id.edit_logistics_ivScanCode)
    ImageView ivScanCode;
    @BindView(R.id.btn_to_send)
    RadiusCornersButton btnToSend;

    /**
     * Order loaded by requestOrderInfo; null until that succeeds, and both initView and
     * requestSendOrder read from it.
     */
    JSONObject orderJson = null;

    //选择物流信息
    SmartRefreshLayout smartRefresh;
    /**
     * These picker views and dialogPlus stay null until initLogisticsView inflates them after the
     * order has loaded.
     */
    RecyclerView recyclerView;
    TextView txtDataEmpty;
    DialogPlus dialogPlus;

    /**
     * Courier options from the order; this same list instance is handed to the adapter, so the
     * picker shows whatever it holds.
     */
    List<JSONObject> logisticsModelList = new ArrayList<>();

    DictionaryAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;
    /**
     * Courier chosen in the picker; null until an item is clicked, and sending is refused while it
     * is null.
     */
    JSONObject currentLogisticsJson;
    String iccid;

    @Override
    protected void initWidget() {
        super.initWidget();

        txtBarTitle.setText("售卡订单发货");

        // The fee rows are hidden on this screen.
        linearLogisticsLogisticsMoney.setVisibility(View.GONE);
        linearLogisticsServiceMoney.setVisibility(View.GONE);

        // Recipient fields only display values from the order, so they are not editable.
        editLogisticsTakeUser.setEnabled(false);
        editLogisticsAccPhone.setEnabled(false);
        editLogisticsAreaDetail.setEnabled(false);

        linearBarBack.setOnClickListener(this);
        linearLogisticsType.setOnClickListener(this);
        btnToSend.setOnClickListener(this);
        ivScanCode.setOnClickListener(this);

        // The form stays hidden until initView has filled it from the loaded order.
        scrollView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();

        // The ICCID set by show() is the only key used to look up the order.
        iccid = getIntent().getStringExtra("iccid");

        requestOrderInfo();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_online_open_send_order;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.linear_bar_back:

                finish();
                break;
            case R.id.linear_logistics_type:

                // With no courier options the picker shows the empty text in place of the list.
                if (logisticsModelList == null || logisticsModelList.size() == 0) {

                    txtDataEmpty.setText("无可选快递");
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                } else {

                    txtDataEmpty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                }
                dialogPlus.show();
                break;
            case R.id.btn_to_send:

                // Checks run in order, courier first, then tracking number; each failure toasts
                // and returns before any dialog appears.
                if (currentLogisticsJson == null) {
                    App.showToast("请选择快递方式");
                    return;
                }

                if (TextUtils.isEmpty(editLogisticsCode.getText().toString())) {
                    App.showToast("请输入快递单号");
                    return;
                }
                //确定发货信息
                new MessageDialog.Builder(this).setMessage("确定进行发货?").setSureButton("确定", v12 -> {
                    // The send request runs only when the user confirms in the dialog.
                    requestSendOrder();
                }).create().show();
                break;
            case R.id.edit_logistics_ivScanCode:

                goScanActivity();
                break;
        }
    }

    /**
     * Matched against the request code in onActivityResult to recognise the scanner's answer.
     */
    private static final int REQUEST_SCAN_CODE = 1001;

    private void goScanActivity() {

        // The scanner is limited to one-dimensional barcodes.
        ScanBarActivity.show(this, BarcodeType.ONE_DIMENSION, REQUEST_SCAN_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SCAN_CODE) {

            // OK copies the scanned text into the tracking-number field, with null becoming an
            // empty string; cancel only toasts; other result codes are ignored.
            switch (resultCode) {

                case Activity.RESULT_OK:

                    String result = data.getStringExtra(Contant.SCAN_BAR_RESULT_INFO.getKey());
                    editLogisticsCode.setText(result == null ? "" : result);
                    break;
                case Activity.RESULT_CANCELED:

                    App.showToast("取消扫码");
                    break;
            }
        }
    }

    /**
     * Requires orderJson to be set; it is called only from the success callback of
     * requestOrderInfo.
     */
    private void initView() {

        txtPhone.setText(orderJson.getString("msisdn"));
        txtIccid.setText(orderJson.getString("iccid"));
        editLogisticsTakeUser.setText(orderJson.getString("rName"));
        editLogisticsAccPhone.setText(orderJson.getString("rPhone"));

        StringBuffer areaBuffer = new StringBuffer();
        // Province, city and district are joined with no separator, e.g. parts A, B and C give
        // ABC.
        areaBuffer.append(orderJson.getString("rProvince")).append(orderJson.getString("rCity"))
                .append(orderJson.getString("rArea"));
        txtLogisticsArea.setText(areaBuffer.toString());
        editLogisticsAreaDetail.setText(orderJson.getString("rAddress"));
        scrollView.setVisibility(View.VISIBLE);

        // Options are added only when logisticList exists and is non-empty; otherwise the list
        // stays empty and the picker shows its empty text.
        if (orderJson.containsKey("logisticList")) {
            if (orderJson.getJSONArray("logisticList").size() > 0) {
                logisticsModelList.addAll(orderJson.getJSONArray("logisticList").toJavaList(JSONObject.class));
            }
        }

        initLogisticsView();
    }

    private void initLogisticsView() {
        // Builds the picker once; later calls leave the existing dialog and adapter in place.
        if (dialogPlus == null) {

            View view = View.inflate(this, R.layout.layout_recycler_view_with_refresh, null);

            smartRefresh = view.findViewById(R.id.smart_refresh);
            recyclerView = view.findViewById(R.id.recycler_view);
            txtDataEmpty = view.findViewById(R.id.txt_data_empty);

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

            // Clicking an item stores that JSON object as the chosen courier, shows its name field
            // and closes the picker.
            adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
                @Override
                public void onItemClick(RecyclerAdapter.ViewHolder holder, Object o) {
                    currentLogisticsJson = (JSONObject) o;
                    txtLogisticsType.setText(currentLogisticsJson.getString("name"));
                    dialogPlus.dismiss();
                }
            };
            recyclerView.setAdapter(adapter = new DictionaryAdapter(logisticsModelList, adapterListener));

            dialogPlus = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(view))
                    .create();
        }
    }

    private void requestOrderInfo() {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("iccid", iccid);

        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        // Posts the ICCID to the wait-send-order endpoint; the progress dialog is dismissed in
        // afterFirstExecute.
        commonPresenter.requestPost("/app/onlineSale/waitSendOrder", jsonObject, new BaseNetworkCallBack<JSONObject>() {

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> tAppData) {
                super.doSuccess(context, tAppData);

                // The response data becomes orderJson before initView reads from it.
                orderJson = tAppData.getData();

                initView();

            }
        });
    }

    private void requestSendOrder() {

        JSONObject jsonObject = new JSONObject();
        // Example payload: tracking code 123, courier {"id":5} and oId 42 give logisticsOrderCode
        // "123", logisticsChannel "5", id 42.
        jsonObject.put("logisticsOrderCode", editLogisticsCode.getText().toString());
        // getJsonValue turns a missing id into an empty string rather than null.
        jsonObject.put("logisticsChannel", getJsonValue(currentLogisticsJson, "id"));
        jsonObject.put("id", orderJson.getInteger("oId"));

        loadProgressDialog.setMessage("信息提交中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/onlineSale/toSendOrder", jsonObject, new BaseNetworkCallBack<JSONObject>() {

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> tAppData) {
                super.doSuccess(context, tAppData);

                // Payload for the shared result screen: title, message and the success status key.
                JSONObject resultDataJson = new JSONObject();

                resultDataJson.put("barTitle", "发货结果");
                resultDataJson.put("resultText", "订单确认发货成功!");
                resultDataJson.put("status", DoResultStatus.DO_SUCCESS.getKey());

                DoResultViewActivity.show(OnlineOpenSendOrderActivity.this, resultDataJson);
            }
        });
    }

    /**
     * 展示售卡订单发货页面
     *
     * @param context
     * @param iccid   卡号ICCID
     */
    public static void show(Context context, String iccid) {

        Intent intent = new Intent(context, OnlineOpenSendOrderActivity.class);

        // An ICCID that StringUtil.isEmpty rejects stops here with a toast, so this helper never
        // starts the screen without one.
        if (StringUtil.isEmpty(iccid)) {

            App.showToast("参数传递错误");
            return;
        }
        intent.putExtra("iccid", iccid);
        context.startActivity(intent);
    }

    private String getJsonValue(JSONObject json, String key) {

        // Returns the empty string for a null object, an absent key or a null value; otherwise
        // getString gives the value as text, e.g. {"id":5} and "id" give "5".
        if (json == null || !json.containsKey(key) || json.getString(key) == null) {

            return "";
        }
        return json.getString(key);
    }
}
