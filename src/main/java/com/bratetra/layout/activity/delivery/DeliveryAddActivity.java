/*
 * Collects a receiver's name, phone, region and street address, and posts them as a new delivery
 * entry. Tapping the region row opens LocationActivity for a result. onActivityResult stores the
 * returned JSON in locationJson and shows the joined province, city and area names in txtPca. The
 * confirm button opens a dialog whose sure action runs submitData. submitData validates the fields
 * in order, flattens locationJson into id and name pairs, and posts them to
 * /app/channelDelivery/add. A successful post closes the screen with RESULT_OK for the caller; the
 * back bar closes it with RESULT_CANCELED.
 */
package com.bratetra.layout.activity.delivery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.location.LocationActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.LocationType;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.RadiusCornersButton;
import com.bratetra.widget.dialog.MessageDialog;

public class DeliveryAddActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.btn_sure)
    RadiusCornersButton btnSure;

    @BindView(R.id.edit_receiver_name)
    EditText editReceiverName;
    @BindView(R.id.edit_receiver_phone)
    EditText editReceiverPhone;
    @BindView(R.id.linear_layout_pca)
    LinearLayout linearLayoutPca;
    @BindView(R.id.txt_pca)
    TextView txtPca;
    @BindView(R.id.edit_receiver_address)
    EditText editReceiverAddress;

    /**
     * Request code used both to launch LocationActivity and to recognize its reply in
     * onActivityResult, so the two places must keep using this same field.
     */
    int requestGpsCode = 1;
    /**
     * Parsed region pick. It stays null until a pick returns RESULT_OK, and submitData refuses to
     * post while it is null.
     */
    JSONObject locationJson = null;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_delivery_add;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        txtBarTitle.setText("添加收货信息");
        // All three clickable views go through the single onClick switch below, keyed by view id.
        linearBarBack.setOnClickListener(this::onClick);
        linearLayoutPca.setOnClickListener(this::onClick);
        btnSure.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.linear_bar_back: {
                finishView(0);
                break;
            }
            case R.id.linear_layout_pca: {
                JSONObject jsonParam = new JSONObject();
                // Picker options travel to LocationActivity as one JSON object, and requestGpsCode
                // is passed with them so the pick comes back through onActivityResult.
                jsonParam.put(Contant.LOCATION_SHOW_LAY.getKey(), LocationType.SHOW_TO_AREA.getKey());
                jsonParam.put("noShowAllCityBtn", true);
                LocationActivity.show(this, jsonParam, requestGpsCode);
                break;
            }
            case R.id.btn_sure: {
                // The dialog only asks for confirmation. Validation runs after the sure button, so
                // an incomplete form still shows the dialog first and then a toast.
                new MessageDialog.Builder(this)
                        .setTitle("友情提示")
                        .setMessage("确定添加收货信息?")
                        .setSureButton("确定", v1 -> {
                            submitData();
                        })
                        .create().show();
                break;
            }
        }
    }

    private void submitData() {
        // Checks run in a fixed order and return at the first failure, so each tap reports at most
        // one problem.
        if (StringUtil.isEmpty(editReceiverName.getText().toString())) {
            App.showToast("请输入收货人姓名");
            return;
        }
        if (StringUtil.isEmpty(editReceiverPhone.getText().toString())) {
            App.showToast("请输入收货人手机号码");
            return;
        }
        // Only the character count is checked here. For example, a ten-character entry is
        // rejected, while any eleven characters pass.
        if (editReceiverPhone.getText().toString().length() != 11) {
            App.showToast("请输入11位手机号码");
            return;
        }
        // The region check looks only at whether a pick was ever returned, not at which levels it
        // contains.
        if (locationJson == null) {
            App.showToast("请选择收货地区");
            return;
        }
        if (StringUtil.isEmpty(editReceiverAddress.getText().toString())) {
            App.showToast("请输入收货街道、楼牌号等");
            return;
        }

        // Text fields are sent exactly as typed; nothing is trimmed before posting.
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("receiverPhone", editReceiverPhone.getText().toString());
        jsonParam.put("receiverName", editReceiverName.getText().toString());
        jsonParam.put("detailAddress", editReceiverAddress.getText().toString());

        // Each block below is guarded by its own key. A missing level sends no fields for that
        // level.
        if (locationJson.containsKey("provinceObj")) {
            JSONObject provinceObj = locationJson.getJSONObject("provinceObj");
            jsonParam.put("provinceId", provinceObj.getInteger("provinceID"));
            jsonParam.put("provinceName", provinceObj.getString("province"));
        }
        if (locationJson.containsKey("cityObj")) {
            JSONObject cityObj = locationJson.getJSONObject("cityObj");
            jsonParam.put("cityId", cityObj.getInteger("cityID"));
            jsonParam.put("cityName", cityObj.getString("city"));
        }
        if (locationJson.containsKey("areaObj")) {
            JSONObject areaObj = locationJson.getJSONObject("areaObj");
            jsonParam.put("areaId", areaObj.getInteger("areaID"));
            jsonParam.put("areaName", areaObj.getString("area"));
        }

        // The progress dialog is shown before the post, and afterFirstExecute below dismisses it.
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/channelDelivery/add", jsonParam, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(final Context c) {
                super.afterFirstExecute(c);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(final Context c, final AppData<JSONObject> model) {
                super.doSuccess(c, model);
                // finishView(1) maps to RESULT_OK, which the list screen treats as a signal to
                // reload.
                finishView(1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies with another request code, or cancelled picks, leave locationJson and the label
        // unchanged.
        if (requestCode == requestGpsCode && resultCode == Activity.RESULT_OK) {
            String strJson = data.getStringExtra(Contant.LOCATION_RESPONSE_JSON.getKey());
            // A new pick replaces the previous one entirely rather than merging with it.
            locationJson = JSONObject.parseObject(strJson);
            // Names are joined with no separator; for example, province "A", city "B" and area "C"
            // display as "ABC". Without provinceObj the label is cleared, but locationJson is
            // still kept.
            if (locationJson.containsKey("provinceObj")) {
                StringBuffer strPca = new StringBuffer();
                if (locationJson.getJSONObject("provinceObj") != null) {
                    strPca.append(locationJson.getJSONObject("provinceObj").getString("province"));
                }
                if (locationJson.containsKey("cityObj") && locationJson.getJSONObject("cityObj") != null) {
                    strPca.append(locationJson.getJSONObject("cityObj").getString("city"));
                }
                if (locationJson.containsKey("areaObj") && locationJson.getJSONObject("areaObj") != null) {
                    strPca.append(locationJson.getJSONObject("areaObj").getString("area"));
                }
                txtPca.setText(strPca.toString());
            } else {
                txtPca.setText("");
            }
        }
    }

    /**
     * A value of 1 becomes RESULT_OK, and any other value becomes RESULT_CANCELED. The launching
     * Intent is returned as the result data with nothing added.
     */
    private void finishView(int resultCode) {
        Intent intent = getIntent();
        if (resultCode == 1) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
    }

    /**
     * No extras are attached. The caller learns of a saved entry only through the resultCode
     * delivered for this requestCode.
     */
    public static void showForResult(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, DeliveryAddActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
