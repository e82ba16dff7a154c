/*
 * Collects a delivery address and submits it as one step of a multi-step order flow. actionStart
 * passes the order JSON and the current step index, initWidget parses them and routes the four
 * clickable views to onClick. The region is chosen from a list loaded once from a bundled asset,
 * and the courier from two fixed options. goNext checks the fields in order, builds the payload
 * and calls the presenter. The presenter's success callback reaches analysisHandleResult, which on
 * a true node_result sends a local broadcast with the next step index and closes the screen.
 */
package com.bratetra.role.user.layout.activity.DeliveryAddressModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ContractN.DeliveryAddressModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.DeliveryAddressModulePresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;
import com.bratetra.widget.dialog.LocationBottomDialog;
import com.bratetra.widget.dialog.MyListBottomDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>类描述：收货地址输入</p>
 */
public class DeliveryAddressInputActivityN extends BaseMvpActivity<DeliveryAddressModulePresenter> implements
        DeliveryAddressModuleContract.IView, View.OnClickListener {

    /**
     * Obtained in initWidget; goCenterControlPage uses it, so broadcasts stay inside the app
     * process.
     */
    private LocalBroadcastManager localBroadcastManager;

    //返回键
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;

    //标题
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    //收货人姓名
    @BindView(R.id.Delivery_Address_Input_N_etReceiverName)
    MyEditText etReceiverName;

    //手机号
    @BindView(R.id.Delivery_Address_Input_N_etReceiverTel)
    MyEditText etReceiverTel;

    //所在地区
    @BindView(R.id.Delivery_Address_Input_N_tvAddressSSQ)
    TextView tvAddressSSQ;

    //详细地址
    @BindView(R.id.Delivery_Address_Input_N_etAddressDetail)
    MyEditText etAddressDetail;

    //物流公司
    @BindView(R.id.Delivery_Address_Input_N_tvLogisticsType)
    TextView tvLogisticsType;

    //提交
    @BindView(R.id.Delivery_Address_Input_N_btnSubmit)
    Button btnSubmit;



    private Context mContext;
    /**
     * Parsed from the "orderJson" extra; stays null if parsing throws. goNext reads its nodeId.
     */
    private JSONObject orderJson;
    /**
     * Rebuilt from the form on every goNext call that passes validation.
     */
    private JSONObject paramJson;
    /**
     * Taken from the "step" extra, 0 when absent; the finish broadcast reports step + 1.
     */
    private int step = 0; //控流节点流程

    /**
     * Null until the region field is first tapped, then filled from the asset and reused on later
     * taps.
     */
    private List<JSONObject> locationList; //本地地区数据
    /**
     * Last region picked in the dialog; while still null, getJsonValue turns every province, city
     * and area name and code into "".
     */
    private JSONObject addressJson;   //选中地区的json对象

    private LocationBottomDialog locationDialog;   //地区选择弹框

    private MyListBottomDialog bottomDialog;   //底部弹框

    /**
     * The courier adapter, options list and itemData are all recreated each time the courier
     * dialog opens.
     */
    private RViewUniversalBaseAdapter<JSONObject> rListAdapter; //底部弹框
    private List<JSONObject> dataList;
    private JSONObject itemData;


    /**
     * orderData is a JSON string; resStep is the index of this step in the flow.
     */
    public static void actionStart(Context context, String orderData, int resStep) {
        Intent intent = new Intent(context, DeliveryAddressInputActivityN.class);
        intent.putExtra("orderJson", orderData);
        intent.putExtra("step", resStep);
        context.startActivity(intent);
    }

    /**
     * 回到控流中心
     */
    private void goCenterControlPage(JSONObject resultJson) {
        // Listeners for this action receive the next step index, e.g. step 2 reports 3, and the
        // whole server response as a JSON string.
        Intent localIntent = new Intent("com.bratetra.RECEIVER_DELIVERY_ADDRESS_FINISH");
        localIntent.putExtra("stepIndex", step + 1);
        localIntent.putExtra("nodeResultJson", JSON.toJSONString(resultJson));
        localBroadcastManager.sendBroadcast(localIntent);
        // The screen closes right after the broadcast, so the flow continues elsewhere.
        finish();
    }

    /**
     * 提交地址
     */
    private void goNext(){
        //收货人姓名
        String receiverName = etReceiverName.getEditText();
        if (receiverName.equals("")){
            App.showToast("收货人姓名不能为空");
            return;
        }

        String tel = etReceiverTel.getEditText();
        // Only the length is tested, so a 10-character entry is rejected and any 11 characters
        // pass; "" already fails the length test.
        if (tel.equals("") || tel.length() != 11){
            App.showToast("请输入正确的联系电话");
            return;
        }

        // This text is only set by the region dialog, so an empty value means no region was
        // picked.
        String ssq = tvAddressSSQ.getText().toString().trim();
        if (ssq.equals("")){
            App.showToast("所在地区不能为空");
            return;
        }

        String ssqDetail = etAddressDetail.getEditText();
        if (ssqDetail.equals("")){
            App.showToast("详细地址不能为空");
            return;
        }

        // Holds the courier's value, such as "圆通", set by the courier dialog.
        String logisticsType = tvLogisticsType.getText().toString().trim();
        if (logisticsType.equals("")){
            App.showToast("请选择物流公司");
            return;
        }

        // Region text and detail are joined by a comma: "P C A" and "D" give "P C A,D".
        StringBuffer wlArea = new StringBuffer();
        wlArea.append(ssq).append(",").append(ssqDetail);

        paramJson = new JSONObject();
        paramJson.put("consigneeName",etReceiverName.getEditText());
        paramJson.put("phonenum",etReceiverTel.getEditText());
        paramJson.put("wlArea",wlArea.toString());
        paramJson.put("wlCompany",tvLogisticsType.getText().toString().trim());
        paramJson.put("provinceName",getJsonValue(addressJson,"provinceName"));
        paramJson.put("provinceCode",getJsonValue(addressJson,"provinceCode"));
        paramJson.put("cityName",getJsonValue(addressJson,"cityName"));
        paramJson.put("cityCode",getJsonValue(addressJson,"cityCode"));
        paramJson.put("areaName",getJsonValue(addressJson,"areaName"));
        paramJson.put("areaCode",getJsonValue(addressJson,"areaCode"));

        // The order's nodeId says which step this is; runingData carries paramJson as a JSON
        // string, not as a nested object.
        JSONObject params = new JSONObject();
        params.put("stepNodeId", ModuleSettingUtils.getJsonValueInt(orderJson,"nodeId"));
        params.put("runingData", JSON.toJSONString(paramJson));
        // The outcome comes back through submitDeliveryAddressSuccess.
        mPresenter.submitDeliveryAddress(params);
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // A parse failure is swallowed and orderJson stays null.
        try {
            orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson"));
        } catch (Exception e) {

        }
        step = getIntent().getIntExtra("step", 0);

        // All four views share onClick, which switches on the view id.
        ivGoBack.setOnClickListener(this::onClick);
        tvAddressSSQ.setOnClickListener(this::onClick);
        tvLogisticsType.setOnClickListener(this::onClick);
        btnSubmit.setOnClickListener(this::onClick);

        etReceiverName.setEditTextHint("请输入收货人姓名");
        etReceiverName.setEditTextGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        etReceiverTel.setEditTextHint("请输入联系电话");
        etReceiverTel.setInputLength(11);
        etReceiverTel.setEditTextGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        etAddressDetail.setEditTextHint("请输入详细地址");
        etAddressDetail.setEditTextGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("收货地址");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;

            //地址选择
            case R.id.Delivery_Address_Input_N_tvAddressSSQ:
                // A non-empty cached list is shown at once; otherwise the asset is read, which
                // then shows the dialog itself.
                if (locationList != null && locationList.size() > 0) {
                    showLocationBottomDialog(locationList);
                } else {
                    requestLocationLocal();
                }
                break;

            //物流公司
            case R.id.Delivery_Address_Input_N_tvLogisticsType:
                showLogisticsTypeDialog();
                break;

            //提交
            case R.id.Delivery_Address_Input_N_btnSubmit:
                goNext();
                break;

        }
    }

    @Override
    protected DeliveryAddressModulePresenter createPresenter() {
        return new DeliveryAddressModulePresenter();
    }

    @Override
    protected int getContextLayoutId() {
        // Besides returning the layout, lets content draw under a transparent status bar with dark
        // icons on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_delivery_address_input_n;
    }

    @Override
    public void submitDeliveryAddressSuccess(JSONObject response) {
        analysisHandleResult(response);
    }

    ///////////////////////////以下为地区选择弹框//////////////////////////////////////

    //读取地区本地json
    private void requestLocationLocal() {
        // On an IOException the list stays as it was and a toast is shown, so the next tap tries
        // the asset again.
        try {
            if (locationList == null) {
                locationList = new ArrayList<>();
            }
            // try-with-resources closes the asset stream; the JSON must have a top-level
            // "provinceArray" of province objects.
            try (InputStream is = this.getAssets().open("locationN.json")) {
                JSONObject jsonObject = JSONObject.parseObject(is, JSONObject.class);
                locationList.addAll(jsonObject.getJSONArray("provinceArray").toJavaList(JSONObject.class));
            }

            showLocationBottomDialog(locationList);
        } catch (IOException e) {
            e.printStackTrace();
            App.showToast("地区加载异常");
        }
    }

    private void showLocationBottomDialog(List<JSONObject> locationBeanList) {
        // A new dialog is built on each call; only the latest is kept in locationDialog.
        locationDialog = new LocationBottomDialog.Builder(mContext)
                .setTitle("地址选择")
                .setAdapter(locationBeanList)
                .setOnLocationSelectedListener(address -> {
                    // A null selection is ignored and the previous region stays in place.
                    if (address != null) {
                        String provinceName = getJsonValue(address, "provinceName");
                        String cityName = getJsonValue(address, "cityName");
                        String areaName = getJsonValue(address, "areaName");
                        this.addressJson = address;

                        //修改界面显示
                        tvAddressSSQ.setText(provinceName + " " + cityName + " " + areaName);
                    }
                })
                .setItemsVisible(new int[]{View.VISIBLE, View.VISIBLE, View.VISIBLE})//设置省市区三个界面获取信息，一般获取省市或者省市区
                .create();
        locationDialog.show();
    }

    private void showLogisticsTypeDialog(){
        // Two fixed options: "name" is the label shown in the list, and "value" is what lands in
        // tvLogisticsType and then in wlCompany.
        dataList = new ArrayList<>();
        itemData = new JSONObject();
        itemData.put("name", "圆通(0元)");
        itemData.put("value", "圆通");
        dataList.add(itemData);

        itemData = new JSONObject();
        itemData.put("name", "顺丰(18元)");
        itemData.put("value", "顺丰");
        dataList.add(itemData);

        rListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_text_common) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                // bindView also overwrites the shared itemData field with the row being bound.
                itemData = dataList.get(position);
                holder.setText(R.id.Layout_Item_Text_Common_tvContent,getJsonValue(itemData,"name"));
                // The row index is stored as a tag on the root so the click handler reads the
                // index of the row tapped.
                holder.setTag(R.id.Layout_Item_Text_Common_lLayoutRoot,position);
                holder.setOnClickListener(R.id.Layout_Item_Text_Common_lLayoutRoot, view -> {
                    // Any exception here is swallowed, leaving the field and dialog unchanged.
                    try {
                        int position_ = (int) view.getTag();
                        tvLogisticsType.setText(getJsonValue(dataList.get(position_),"value"));
                        if (bottomDialog != null) {
                            bottomDialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                });
            }
        };

        // Built anew on each call and kept in bottomDialog so a row click can dismiss it.
        bottomDialog = new MyListBottomDialog.Builder(mContext)
                .setTitle("快递选择")
                .setLayoutManager(new LinearLayoutManager(mContext))
                .setOrderListAdapter(dataList, rListAdapter)
                .create();
        bottomDialog.show();
    }

    ////////////////////////////以下为一些公用方法///////////////////////////////////

    /**
     * 信息提交数据处理
     */
    private void analysisHandleResult(JSONObject resultData) {
        // Success needs a "resStep" object inside the response.
        if (resultData == null || !resultData.containsKey("resStep")) {
            App.showToast("返回结果异常");
            return;
        }

        JSONObject resultObj = resultData.getObject("resStep", JSONObject.class);
        // getBooleanValue gives false when node_result is missing, so absence counts as failure.
        if (resultObj == null || !resultObj.getBooleanValue("node_result")) {
            App.showToast("提交失败");
            return;
        }
        // The whole response, not just resStep, is forwarded.
        goCenterControlPage(resultData);
    }

    /**
     * Returns "" for a null object, a missing key or a null value; e.g. {"cityName":null} gives
     * "", and {"cityName":"X"} gives "X".
     */
    private String getJsonValue(JSONObject obj, String key) {
        if (obj == null)
            return "";
        if (!obj.containsKey(key))
            return "";
        if (obj.getString(key) == null)
            return "";
        return obj.getString(key);
    }

}
