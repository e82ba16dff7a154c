/*
 * Collects a delivery recipient's name, phone, province/city/district (picked from a list) and
 * street address for an order whose account details arrive as a JSON string extra, then submits
 * the order through the presenter. The region list is fetched lazily. The first tap on the region
 * field calls requestLocationList, and requestLocationListSuccess caches the list and opens the
 * picker, so later taps reuse the cache. goNext validates the form and asks for confirmation
 * before orderSubmit runs. submitOrderSuccess then either opens the result page and calls
 * removeAllActivity, or forwards the server result to the payment confirmation screen.
 */
package com.bratetra.role.user.layout.activity.SVABusinessModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Manager.ActivityManagerN;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.SVABusinessHandleContract;
import com.bratetra.role.user.mvp.presenter.SVABusinessHandlePresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.dialog.LocationBottomDialog;
import com.bratetra.widget.dialog.MyConfirmDialog;

import java.util.List;

public class SVADeliveryAddressInputActivity extends BaseMvpActivity<SVABusinessHandlePresenter> implements SVABusinessHandleContract.IView,  View.OnClickListener {

    /**
     * Starts this screen with the serialized account info; initWidget parses it, and orderSubmit
     * and submitOrderSuccess read fields such as seqId, goodsId and openPhoneNumber from it.
     */
    public static void actionStart(Context context, String openInfoJSON) {
        Intent intent = new Intent(context, SVADeliveryAddressInputActivity.class);
        intent.putExtra("openInfoJSON", openInfoJSON);
        context.startActivity(intent);
    }

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.DeliveryAddressInput_etName)
    MyEditText etName;
    @BindView(R.id.DeliveryAddressInput_etPhoneNum)
    MyEditText etPhoneNum;
    @BindView(R.id.DeliveryAddressInput_tvSSQ)
    TextView tvSSQ;
    @BindView(R.id.DeliveryAddressInput_etDetailAddress)
    MyEditText etDetailAddress;
    @BindView(R.id.DeliveryAddressInput_btnNext)
    Button btnNext;

    /**
     * Request body for the region list, rebuilt on every request.
     */
    private JSONObject paramJson;
    /**
     * Parsed from the intent extra in initWidget; it stays null if parsing throws, and goNext then
     * refuses to submit.
     */
    private JSONObject openInfoJSON;
    /**
     * Null until the first successful request, then reused by later taps on the region field.
     */
    private List<JSONObject> locationList;//归属地列表

    /**
     * The three name/code pairs start empty and are set together only when a region is picked;
     * orderSubmit sends them as the receive fields.
     */
    private String provinceName = "";//省
    private String provinceCode = "";

    private String cityName = "";//市
    private String cityCode = "";

    private String areaName = "";//区
    private String areaCode = "";

    private Context mContext;

    /**
     * The presenter answers asynchronously through requestLocationListSuccess, which opens the
     * picker.
     */
    private void requestLocationList() {
        paramJson = new JSONObject();
        paramJson.put("state", 2);

        mPresenter.requestLocationList(paramJson);
    }

    /**
     * Checks run in form order and stop at the first failure with a toast, so each tap shows at
     * most one message.
     */
    private void goNext() {
        if (etName.getEditText().equals("")) {
            App.showToast("请输入收货人姓名");
            return;
        }

        if (etPhoneNum.getEditText().equals("")) {
            App.showToast("请输入联系电话");
            return;
        }

        // This text is only filled by the picker, so an empty value means no region has been
        // chosen yet.
        String addressSSQ = tvSSQ.getText().toString().trim();
        if (addressSSQ.equals("")) {
            App.showToast("请选择省、市、区、乡镇");
            return;
        }

        if (etDetailAddress.getEditText().equals("")) {
            App.showToast("请输入详细地址");
            return;
        }

        // Checked after the form fields, so a user with bad account data only sees this once the
        // form is complete.
        if (openInfoJSON == null){
            App.showToast("相关开户信息不能为空");
            return;
        }

        showSubmitDialog();

    }

    /**
     * orderSubmit runs only when the listener receives which == 1; any other value does nothing
     * beyond the dialog's own handling.
     */
    private void showSubmitDialog(){
        submitOrderDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage("确定提交订单吗？", "取消", "确定提交")
                .setOnDialogConfirmListener(which -> {
                    if (which == 1){
                      orderSubmit();
                    }
                })
                .create(true);

        submitOrderDialog.show();
    }

    private MyConfirmDialog submitOrderDialog;

    /**
     * Combines values copied from openInfoJSON under the request's key names (for example
     * productId is sent as goodsSkuId) with the typed recipient data and the picked region.
     * Missing keys are sent as empty strings through getJsonValue. The answer arrives in
     * submitOrderSuccess.
     */
    private void orderSubmit(){
        JSONObject param = new JSONObject();
        param.put("phone", getJsonValue(openInfoJSON, "openPhoneNumber"));
        param.put("seqId", getJsonValue(openInfoJSON, "seqId"));
        param.put("areaCode", getJsonValue(openInfoJSON, "cityCode"));
        param.put("provinceCode", getJsonValue(openInfoJSON, "provinceCode"));
        param.put("goodsId", getJsonValue(openInfoJSON, "goodsId"));
        param.put("goodsSkuId", getJsonValue(openInfoJSON, "productId"));
        param.put("custName", getJsonValue(openInfoJSON, "clientName"));
        param.put("idenNr", getJsonValue(openInfoJSON, "certificationNO"));
        param.put("receiveName", etName.getEditText());
        param.put("receiveMobile", etPhoneNum.getEditText());
        param.put("receiveProvince", provinceCode);
        param.put("receiveProvinceName", provinceName);

        param.put("receiveCity", cityCode);
        param.put("receiveCityName", cityName);

        param.put("receiveCounty", areaCode);
        param.put("receiveCountyName", areaName);
        param.put("receiveAddress", etDetailAddress.getEditText());

        mPresenter.submitOrder(param);
    }
    //跳转到订单结果页面
    private void goPayResultPage(int status, String resultText, String subDesc){
        JSONObject json = new JSONObject();
        json.put("resultText", resultText);
        // A null subDesc becomes an empty string, so the result page always receives a string.
        json.put("subDesc", subDesc == null ? "" : subDesc);
        json.put("status", status);
        json.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(this, json);

        //关闭所有页面
        ActivityManagerN.removeAllActivity();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        this.mContext = this;

        // Any parse exception is swallowed and leaves openInfoJSON null, which goNext reports
        // instead of crashing here.
        try {
            openInfoJSON = JSON.parseObject(getIntent().getStringExtra("openInfoJSON"));
        } catch (Exception e) {
        }

        // All three clickable views share onClick, which branches on the view id.
        ivGoBack.setOnClickListener(this::onClick);
        tvSSQ.setOnClickListener(this::onClick);
        btnNext.setOnClickListener(this::onClick);

        etName.setEditTextHint("请输入收货人姓名");

        etPhoneNum.setEditTextHint("请输入联系电话");
        // The phone field is set to numeric input with a length of 11.
        etPhoneNum.setEditTextInputType(InputType.TYPE_CLASS_NUMBER, false);
        etPhoneNum.setInputLength(11);

        etDetailAddress.setEditTextHint("详细地址，例XX小区1层101室");
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("收货地址");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;

            case R.id.DeliveryAddressInput_tvSSQ:
                // A cached non-empty list opens the picker directly; a null or empty list triggers
                // a new request, so a failed or empty fetch is retried on the next tap.
                if (locationList != null && locationList.size() > 0){
                    showLocationBottomDialog(locationList);
                }else{
                    requestLocationList();
                }
                break;

            case R.id.DeliveryAddressInput_btnNext:
                goNext();
                break;
        }
    }

    @Override
    protected SVABusinessHandlePresenter createPresenter() {
        return new SVABusinessHandlePresenter();
    }

    @Override
    protected int getContextLayoutId() {
        // On API 21 and above the layout is drawn under a transparent status bar with the
        // light-status-bar flag set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_sva_delivery_address_input;
    }

    //接口返回请求
    @Override
    public void requestLocationListSuccess(List<JSONObject> list) {
        // The list is cached even when empty, but onClick treats an empty list as uncached and
        // requests again.
        this.locationList = list;

        if (locationList != null && locationList.size() > 0){
            showLocationBottomDialog(locationList);
        }else{
            App.showToast("归属地列表数据为空");
        }
    }




    /**
     * These contract callbacks are not used by this screen and are left empty.
     */
    @Override
    public void svaOrderInquireSuccess(List<JSONObject> list) { }
    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> list) { }
    @Override
    public void verifyPhoneNumberStatusSuccess(JSONObject stockInfo) { }
    @Override
    public void requestPhoneNumListSuccess(JSONObject transResult) {}
    @Override
    public void requestPhoneNumPackageListSuccess(List<JSONObject> list) { }
    @Override
    public void requestOrderPaySignInfoSuccess(JSONObject signInfo) { }
    @Override
    public void requestOrderPayResultSuccess(JSONObject tradeInfo, String errorMsg) { }



    @Override
    public void submitOrderSuccess(JSONObject transResult) {
        if (transResult != null){
            // A pay value of "0" goes straight to the success result page. Any other value,
            // including a missing key read as "", adds the phone number and fromType 1 to the
            // server result and opens the payment confirmation screen with it.
            if (getJsonValue(transResult, "pay").equals("0")){
                //跳转到支付结果状态页面
                goPayResultPage(DoResultStatus.DO_SUCCESS.getKey(), "订单申请提交成功", "订单支付成功，工作人员正在加急处理中。");
            }else {
                //跳转到查询支付信息界面，走正常的支付流程
                transResult.put("openPhoneNumber", getJsonValue(openInfoJSON, "openPhoneNumber"));
                transResult.put("fromType", 1);
                OrderPayConfirmActivity.actionStart(mContext, JSON.toJSONString(transResult));
            }
        }else{
            App.showToast("订单提交失败");
        }
    }

    private LocationBottomDialog locationDialog;
    //显示归属地
    private void showLocationBottomDialog(List<JSONObject> locations){
        // A new dialog is built from the given list on each call, so it always shows the latest
        // fetched data.
        locationDialog = new LocationBottomDialog.Builder(mContext)
                .setTitle("地址选择")
                .setAdapter(locations)
                .setOnLocationSelectedListener(location -> {
                    // A null selection leaves the previously picked region and the displayed text
                    // unchanged.
                    if (location != null){
                        provinceCode = getJsonValue(location, "provinceCode");
                        provinceName = getJsonValue(location, "provinceName");
                        cityCode = getJsonValue(location, "cityCode");
                        cityName = getJsonValue(location, "cityName");
                        areaCode = getJsonValue(location, "areaCode");
                        areaName = getJsonValue(location, "areaName");

                        // For example, the names A, B and C are shown as "A B C".
                        String addressValue = provinceName + " " + cityName + " " + areaName;
                        tvSSQ.setText(addressValue);
                    }
                })
                .setItemsVisible(new int[]{View.VISIBLE, View.VISIBLE, View.VISIBLE})
                .create();

        locationDialog.show();
    }

    /**
     * Returns "" for a null object, a missing key or a null value, so callers can call equals and
     * put without null checks. Other values come back through getString, so a numeric pay of 0
     * reads as "0".
     */
    private String getJsonValue(JSONObject json, String key){
        String value = "";
        if (json != null && json.containsKey(key) && json.getString(key) != null){
            value = json.getString(key);
        }

        return value;
    }

}
