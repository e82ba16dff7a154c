/*
 * Shows one opening order's details from a JSON object handed over in the launching intent. The
 * static show method serializes the object into the "openUserDetailObj" extra, and initData parses
 * it back and copies its fields into the bound views. Two sections depend on the data: the
 * logistics block stays visible only for the order type matching BUILD_GREATE_CARD, and the
 * picture and failure-reason blocks appear only when the status matches ASSIGNUSER_FAIL. The back
 * bar closes the screen through onClick.
 */
package com.bratetra.layout.activity.open.log;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.OpenOrderStatusContant;
import com.bratetra.mstx.contants.OpenOrderTypeContant;

public class OpenUserDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.linear_layout_fail_reason)
    LinearLayout linearLayoutFailReason;
    @BindView(R.id.txt_fail_reason)
    TextView txtFailReason;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_iccid)
    TextView txtIccid;
    @BindView(R.id.txt_money_default)
    TextView txtMoneyDefault;
    @BindView(R.id.txt_money_default2)
    TextView txtMoneyDefault2;
    @BindView(R.id.txt_product_name)
    TextView txtProductName;
    @BindView(R.id.txt_provider_name)
    TextView txtProviderName;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_pspt_id)
    TextView txtPsptId;
    @BindView(R.id.txt_sex)
    TextView txtSex;
    @BindView(R.id.txt_birthday)
    TextView txtBirthday;
    @BindView(R.id.txt_nation)
    TextView txtNation;
    @BindView(R.id.txt_pen_start_time)
    TextView txtPenStartTime;
    @BindView(R.id.txt_pen_end_time)
    TextView txtPenEndTime;
    @BindView(R.id.txt_pen_org)
    TextView txtPenOrg;
    @BindView(R.id.txt_pspt_address)
    TextView txtPsptAddress;
    @BindView(R.id.txt_acc_phone)
    TextView txtAccPhone;
    /**
     * The four image views below are filled only in the failed-status branch of initData; for any
     * other status their container linearLayoutPic is hidden instead.
     */
    @BindView(R.id.img_z)
    ImageView imageZ;
    @BindView(R.id.img_f)
    ImageView imageF;
    @BindView(R.id.img_t)
    ImageView imageT;
    @BindView(R.id.img_v)
    ImageView imageV;
    @BindView(R.id.img_check_status)
    ImageView imgCheckStatus;
    @BindView(R.id.txt_check_status)
    TextView txtCheckStatus;
    /**
     * Hidden in initData unless the order type matches the BUILD_GREATE_CARD key, in which case
     * its text views are filled from the receiver and logistics fields.
     */
    @BindView(R.id.linear_layout_logistics)
    LinearLayout linearLayoutLogistics;
    @BindView(R.id.txt_logistics_take_user)
    TextView txtLogisticsTakeUser;
    @BindView(R.id.txt_logistics_type)
    TextView txtLogisticsType;
    @BindView(R.id.txt_logistics_number)
    TextView txtLogisticsNumber;
    @BindView(R.id.txt_logistics_phone)
    TextView txtLogisticsPhone;
    @BindView(R.id.txt_logistics_area)
    TextView txtLogisticsArea;
    @BindView(R.id.txt_logistics_area_detail)
    TextView txtLogisticsAreaDetail;
    @BindView(R.id.linear_layout_pic)
    LinearLayout linearLayoutPic;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_open_user_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Only the back bar is registered with this listener, which is why onClick handles a
        // single id.
        linearBarBack.setOnClickListener(this);
        txtBarTitle.setText(R.string.title_open_order_detail);
    }

    @Override
    protected void initData() {
        super.initData();
        // The extra is absent when show was called with a null param, so parsing yields null; the
        // empty object below lets every later lookup run on an object rather than a null
        // reference.
        JSONObject openUserDetailObj = JSONObject.parseObject(getIntent().getStringExtra("openUserDetailObj"));
        if (openUserDetailObj == null) {
            openUserDetailObj = new JSONObject();
        }
        txtPhone.setText(openUserDetailObj.getString("msisdn"));
        txtIccid.setText(openUserDetailObj.getString("iccid"));

        // A missing orderType comes back as null, and equals(null) is false, so such an order
        // hides the logistics block.
        if (OpenOrderTypeContant.BUILD_GREATE_CARD.getKey().equals(openUserDetailObj.getInteger("orderType"))) {
            txtLogisticsTakeUser.setText(openUserDetailObj.getString("receiverName"));
            txtLogisticsType.setText(openUserDetailObj.getString("logisticsChannel"));
            txtLogisticsNumber.setText(openUserDetailObj.getString("logisticsOrderCode"));
            // Province, city and county are joined with no separator into one area line; the
            // street address goes into its own view.
            StringBuffer areaBuffer = new StringBuffer().append(openUserDetailObj.getString("receiverProvince")).append(openUserDetailObj.getString("receiverCity")).append(openUserDetailObj.getString("receiverCounty"));
            txtLogisticsArea.setText(areaBuffer.toString());
            txtLogisticsAreaDetail.setText(openUserDetailObj.getString("receiverAddress"));
            txtLogisticsPhone.setText(openUserDetailObj.getString("receiverPhone"));
        } else {
            linearLayoutLogistics.setVisibility(View.GONE);
        }
        // Amounts arrive in hundredths and are divided by 100 for display: openMoney 1250 shows
        // "12.5", and a missing value shows "0.0" because of the null check.
        Double orderMoney = openUserDetailObj.getDouble("openMoney");
        txtMoneyDefault.setText(((orderMoney == null ? 0.0 : (orderMoney / 100)) + ""));
        Double prestoreMoney = openUserDetailObj.getDouble("bossPrestore");
        txtMoneyDefault2.setText(((prestoreMoney == null ? 0.0 : (prestoreMoney / 100)) + ""));
        txtProductName.setText(openUserDetailObj.getString("productName"));
        txtProviderName.setText(openUserDetailObj.getString("mvnoName"));
        txtName.setText(openUserDetailObj.getString("name"));
        txtPsptId.setText(openUserDetailObj.getString("cardno"));
        // Without the key the sex view keeps the text the layout gave it rather than being set
        // from a null lookup.
        if (openUserDetailObj.containsKey("sex")) {
            txtSex.setText(openUserDetailObj.getString("sex"));
        }
        txtBirthday.setText(openUserDetailObj.getString("born"));
        txtNation.setText(openUserDetailObj.getString("nation"));
        txtPenStartTime.setText(openUserDetailObj.getString("effectedDate"));
        txtPenEndTime.setText(openUserDetailObj.getString("expiredDate"));
        txtPenOrg.setText(openUserDetailObj.getString("issuedAt"));
        txtPsptAddress.setText(openUserDetailObj.getString("address"));
        txtAccPhone.setText(openUserDetailObj.getString("contactPhone"));

        txtCheckStatus.setText(openUserDetailObj.getString("statusDesc"));
        // The failed status swaps in the fail icon and reveals the images and the failure reason;
        // any other status hides both sections, leaving statusDesc as the only status text.
        if (OpenOrderStatusContant.ASSIGNUSER_FAIL.getKey() == openUserDetailObj.getInteger("status")) {
            Glide.with(this).load(R.mipmap.fail).into(imgCheckStatus);
            linearLayoutPic.setVisibility(View.VISIBLE);
            // Each image path from the object is appended to a fixed base URL and loaded by Glide
            // into its own view.
            Glide.with(this).load("https://images.example/" + openUserDetailObj.getString("frontImgUrl")).into(imageZ);
            Glide.with(this).load("https://images.example/" + openUserDetailObj.getString("backImgUrl")).into(imageF);
            Glide.with(this).load("https://images.example/" + openUserDetailObj.getString("faceImgUrl")).into(imageT);
            Glide.with(this).load("https://images.example/" + openUserDetailObj.getString("videoImgUrl")).into(imageV);

            linearLayoutFailReason.setVisibility(View.VISIBLE);
            txtFailReason.setText(openUserDetailObj.getString("activatieDesc"));
        } else {
            linearLayoutPic.setVisibility(View.GONE);
            linearLayoutFailReason.setVisibility(View.GONE);
        }
    }

    /**
     * A null param starts the screen with no extra, which initData then treats as an empty order.
     */
    public static void show(Context context, JSONObject param) {
        Intent intent = new Intent(context, OpenUserDetailActivity.class);
        if (param != null) {
            intent.putExtra("openUserDetailObj", param.toJSONString());
        }
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            default:
                break;
        }
    }
}
