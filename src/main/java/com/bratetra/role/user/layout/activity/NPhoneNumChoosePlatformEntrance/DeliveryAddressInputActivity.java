/*
 * Collects a delivery address for an order: a name, a read-only phone number preset by the caller,
 * a province/city/area picked in a bottom dialog, a detail address and a courier picked in a
 * second dialog. actionStart packs the order context into extras, and initWidget reads them back
 * into fields before any click handler can run. Region data is loaded from a bundled asset file,
 * or from the presenter's requestSSQListSuccess callback, and cached in locationList. Courier
 * options are requested from the presenter on every tap. Next validates the fields in order and
 * passes them, as one JSON object with the order context, to NPNPassportPhotoCertifyActivity.
 */
package com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.LogisticsModuleContract;
import com.bratetra.role.user.mvp.presenter.LogisticsModulePresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;
import com.bratetra.widget.dialog.LocationBottomDialog;
import com.bratetra.widget.dialog.MyListBottomDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 输入收货地址
 * */
public class DeliveryAddressInputActivity extends BaseMvpActivity<LogisticsModulePresenter> implements LogisticsModuleContract.IView, View.OnClickListener {
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.DeliveryAddressInput_etName)
    MyEditText etName;
    @BindView(R.id.DeliveryAddressInput_etPhoneNum)
    MyEditText etPhoneNum;
    @BindView(R.id.DeliveryAddressInput_tvSSQ)
    TextView tvSSQ;
    @BindView(R.id.DeliveryAddressInput_etDetailAddress)
    MyEditText etDetailAddress;
    @BindView(R.id.DeliveryAddressInput_tvLogisticsType)
    TextView tvLogisticsType;
    @BindView(R.id.DeliveryAddressInput_btnNext)
    Button btnNext;

    private Context mContext;
    private MyListBottomDialog bottomDialog;
    private LocationBottomDialog locationDialog;
    /**
     * Region entries cached after the first load, so later taps on the region field reopen the
     * dialog without reading the asset again.
     */
    private List<JSONObject> locationList;

    private String openPhoneNum = "";
    private String orderPhoneNum = "";
    private String orderCode = "";
    /**
     * Selects the orderType sent when courier types are requested; it is 0 when the extra is
     * missing.
     */
    private int entranceType = 0;

    /**
     * These six fields are filled only by the region dialog's selection listener and stay empty
     * until a region is picked.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String areaCode = "";
    private String provinceName = "";
    private String cityName = "";
    private String areaName = "";

    /**
     * Built fresh on each successful Next press and handed to the next screen.
     */
    private JSONObject addressJSON;
    private JSONObject packageJSON;

    /**
     * Overwritten with each row as the courier list binds, so it holds whichever row was bound
     * last; row clicks use the view tag instead.
     */
    private JSONObject itemData;
    private RViewUniversalBaseAdapter<JSONObject> rListAdapter;

    /**
     * The extra keys must match the ones read in initWidget; packageJSON is passed as a
     * Serializable.
     */
    public static void actionStart(Context context, String openPhoneNum, JSONObject packageJSON, String orderPhoneNum, String orderCode, int type){
        Intent intent = new Intent(context, DeliveryAddressInputActivity.class);
        intent.putExtra("openPhoneNum", openPhoneNum);
        intent.putExtra("packageJSON", packageJSON);
        intent.putExtra("orderPhoneNum", orderPhoneNum);
        intent.putExtra("orderCode", orderCode);
        intent.putExtra("entranceType", type);
        context.startActivity(intent);
    }

    // 填写快递地址跳转
    private void goPassportPhotoCertify(){
        // Checks run in screen order and stop at the first empty field, so only one toast shows
        // per press.
        if(etName.getEditText().equals("")){
            Toast.makeText(mContext, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if(etPhoneNum.getEditText().equals("")){
            Toast.makeText(mContext, "请输入联系电话", Toast.LENGTH_SHORT).show();
            return;
        }
        // The region text is three names joined by spaces, so a selection whose names are all
        // empty shows "  " and still fails this trimmed check.
        if(tvSSQ.getText().toString().trim().equals("")){
            Toast.makeText(mContext, "请选择省、市、区、乡镇", Toast.LENGTH_SHORT).show();
            return;
        }
        if(etDetailAddress.getEditText().equals("")){
            Toast.makeText(mContext, "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if(tvLogisticsType.getText().toString().trim().equals("")){
            Toast.makeText(mContext, "请选择快递", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both the name and the code are stored for each region level, but only the courier name
        // from tvLogisticsType is kept; the fee shown in the dialog row is not copied.
        addressJSON = new JSONObject();
        addressJSON.put("name", etName.getEditText());
        addressJSON.put("phoneNum", etPhoneNum.getEditText());
        addressJSON.put("provinceName", provinceName);
        addressJSON.put("provinceCode", provinceCode);
        addressJSON.put("cityName", cityName);
        addressJSON.put("cityCode", cityCode);
        addressJSON.put("areaName", areaName);
        addressJSON.put("areaCode", areaCode);
        addressJSON.put("detailAddress", etDetailAddress.getEditText());
        addressJSON.put("logisticsType", tvLogisticsType.getText().toString().trim());

        NPNPassportPhotoCertifyActivity.actionStart(mContext, openPhoneNum, packageJSON, orderPhoneNum, orderCode, addressJSON, entranceType);
    }

    // 获取物流快递类型列表信息
    private void requestLogisticsType(){
        JSONObject requestData = new JSONObject();
        // Type 1 sends OYUEZU_KD_PG, type 2 sends LIULIANGWANG_KD_PG, and any other value,
        // including the default 0, sends PINDUODUO_KD_PG.
        requestData.put("orderType",
                entranceType == 1 ? "OYUEZU_KD_PG" : (entranceType == 2 ? "LIULIANGWANG_KD_PG" : "PINDUODUO_KD_PG"));
        // The list is shown when the presenter calls back requestLogisticsTypeSuccess.
        mPresenter.requestLogisticsType(requestData);
    }

    // 获取地区列表信息【接口】
    private void requestLocation(){
        // The response is handled in requestSSQListSuccess.
        mPresenter.requestSSQList();
    }

    // 获取地区列表信息【本地文件】
    private void requestLocationLocal(){
        // try-with-resources closes the asset stream; only IOException is caught, and it is
        // reported with a toast.
        try (InputStream in = getAssets().open("locationN.json")) {
            if(locationList == null) locationList = new ArrayList<JSONObject>();
            JSONObject data = JSONObject.parseObject(in, JSONObject.class);
            // This appends rather than replaces, but onClick calls this method only while the
            // cache is null or empty, so entries are not duplicated there.
            locationList.addAll(data.getJSONArray("provinceArray").toJavaList(JSONObject.class));
            showLocationBottomDialog(locationList);

        } catch (IOException e) {
            e.printStackTrace();
            App.showToast("地区加载异常");
        }
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_delivery_address_input;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        openPhoneNum = getIntent().getStringExtra("openPhoneNum");
        // The extra comes back as a Serializable, so it is written out as a JSON string and parsed
        // again to get a JSONObject.
        packageJSON = JSONObject.parseObject(JSON.toJSONString(getIntent().getSerializableExtra("packageJSON")));
        orderPhoneNum = getIntent().getStringExtra("orderPhoneNum");
        orderCode = getIntent().getStringExtra("orderCode");
        entranceType = getIntent().getIntExtra("entranceType", 0);

        // All four views share onClick, which routes by view id.
        linearBarBack.setOnClickListener(this::onClick);
        tvSSQ.setOnClickListener(this::onClick);
        tvLogisticsType.setOnClickListener(this::onClick);
        btnNext.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        txtBarTitle.setText("收货地址");

        etName.setEditTextHint("请输入收货人姓名");

        etPhoneNum.setEditTextHint("请输入基础运营商或民生号码");
        etPhoneNum.setInputLength(11);
        // The field is preset from the order's phone number and made read-only; a null extra
        // becomes an empty string.
        etPhoneNum.setEditText(orderPhoneNum == null ? "" : orderPhoneNum);
        etPhoneNum.setReadOnly(true);

        etDetailAddress.setEditTextHint("详细地址，例XX小区1层101室");
    }

    @Override
    protected LogisticsModulePresenter createPresenter() {
        return new LogisticsModulePresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_bar_back : {
                finish();
                break;
            }
            case R.id.DeliveryAddressInput_tvSSQ : {
                // Reuses the cached regions when there are any; otherwise they are loaded from the
                // bundled asset.
                if(locationList != null && locationList.size() > 0) {
                    showLocationBottomDialog(locationList);
                } else {
                    // 获取地区列表信息【本地文件】
                    requestLocationLocal();
                }

                break;
            }
            case R.id.DeliveryAddressInput_tvLogisticsType : {
                // 获取物流快递类型列表信息
                requestLogisticsType();
                break;
            }
            case R.id.DeliveryAddressInput_btnNext : {
                // 填写快递地址跳转
                goPassportPhotoCertify();
                break;
            }
        }
    }

    // 获取物流快递类型列表信息
    @Override
    public void requestLogisticsTypeSuccess(List<JSONObject> locations) {
        showLogisticsTypeDialog(locations);
    }

    // 获取地区列表信息【接口】
    @Override
    public void requestSSQListSuccess(JSONArray dataArray) {
        // A null or empty response keeps the previous cache and only shows a toast.
        if(dataArray != null && dataArray.size() > 0) {
            // Replaces the cache with a new list, unlike the local loader, which appends.
            locationList = new ArrayList<JSONObject>();
            locationList.addAll(dataArray.toJavaList(JSONObject.class));
            showLocationBottomDialog(locationList);

        }else {
            App.showToast("地区加载异常");
        }
    }

    // 打开快递类型选择弹窗
    private void showLogisticsTypeDialog(final List<JSONObject> dataList){
        // No dialog opens for a null or empty courier list.
        if(dataList == null || dataList.size() == 0){
            App.showToast("暂无相关快递类型");
            return;
        }

        rListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_text_common) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                itemData = dataList.get(position);

                // The row label is the courier name followed by the fee, formatted by
                // DataTypeUtils, inside full-width brackets with 元.
                double discountPrice = itemData.getDoubleValue("fee");
                String discountPriceString = DataTypeUtils.getDoubleFormat(discountPrice, 100);
                holder.setText(R.id.Layout_Item_Text_Common_tvContent, getJsonValue(itemData, "name") + " （" + discountPriceString + "元）");

                // The row position is stored as the root's tag so the click handler can find its
                // entry; itemData cannot be used, because it only holds the last row bound.
                holder.setTag(R.id.Layout_Item_Text_Common_lLayoutRoot, position);
                holder.setOnClickListener(R.id.Layout_Item_Text_Common_lLayoutRoot, v-> {
                    try{
                        int index = (int) v.getTag();
                        // Only the name goes into the field, and that name is what Next checks and
                        // saves.
                        tvLogisticsType.setText(getJsonValue(dataList.get(index), "name"));
                        // bottomDialog is assigned before the dialog is shown, so by the time a
                        // row can be clicked it refers to the dialog holding that row.
                        if(bottomDialog != null) {
                            bottomDialog.dismiss();
                        }

                    }catch (Exception ignored){}
                });
            }
        };

        // Each call builds a new dialog and replaces the stored reference.
        bottomDialog = new MyListBottomDialog
                .Builder(mContext)
                .setTitle("快递选择")
                .setLayoutManager(new LinearLayoutManager(mContext))
                .setOrderListAdapter(dataList, rListAdapter)
                .create();
        bottomDialog.show();
    }

    // 打开地区选择弹窗
    private void showLocationBottomDialog(final List<JSONObject> dataList){
        locationDialog = new LocationBottomDialog
                .Builder(mContext)
                .setTitle("地址选择")
                .setAdapter(dataList)
                .setOnLocationSelectedListener(location -> {
                    // A null selection leaves the earlier region fields and text unchanged.
                    if(location != null) {
                        provinceCode = getJsonValue(location, "provinceCode");
                        provinceName = getJsonValue(location, "provinceName");
                        cityCode = getJsonValue(location, "cityCode");
                        cityName = getJsonValue(location, "cityName");
                        areaCode = getJsonValue(location, "areaCode");
                        areaName = getJsonValue(location, "areaName");

                        // For example, the names A, B and C show as "A B C".
                        tvSSQ.setText(provinceName + " " + cityName + " " + areaName);
                    }
                })
                .setItemsVisible(new int[]{View.VISIBLE, View.VISIBLE, View.VISIBLE})
                .create();
        locationDialog.show();
    }

    /**
     * Returns "" for a null object, a missing key or a null value, so callers can concatenate
     * without null checks; for example, {"name":null} with the key name gives "".
     */
    private String getJsonValue(JSONObject object, String key){
        if(object == null || !object.containsKey(key) || object.getString(key) == null){
            return "";
        }
        return object.getString(key);
    }
}
