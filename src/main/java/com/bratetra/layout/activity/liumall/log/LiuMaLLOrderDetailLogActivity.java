/*
 * Displays one shop order that arrives as JSON text. show serializes the caller's JSONObject into
 * an intent extra, and initData parses it back. initData fills the product, amount and status
 * fields, then either fills the logistics section or hides it. initWidget only wires the back
 * button and the title, and onClick closes the screen.
 */
package com.bratetra.layout.activity.liumall.log;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;

public class LiuMaLLOrderDetailLogActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;

    @BindView(R.id.txt_money_default)
    TextView txtMoneyDefault;
    @BindView(R.id.txt_product_name)
    TextView txtProductName;
    @BindView(R.id.txt_pruduct_number)
    TextView txtPruductNumber;
    @BindView(R.id.txt_sum_money)
    TextView txtSumMoney;

    @BindView(R.id.img_check_status)
    ImageView imgCheckStatus;

    @BindView(R.id.txt_check_status)
    TextView txtCheckStatus;


    @BindView(R.id.linear_layout_logistics)
    LinearLayout linearLayoutLogistics;
    @BindView(R.id.txt_logistics_take_user)
    TextView txtLogisticsTakeUser;
    @BindView(R.id.txt_logistics_type)
    TextView txtLogisticsType;
    @BindView(R.id.txt_logistics_money)
    TextView txtLogisticsMoney;
    @BindView(R.id.txt_logistics_number)
    TextView txtLogisticsNumber;
    @BindView(R.id.txt_logistics_phone)
    TextView txtLogisticsPhone;
    @BindView(R.id.txt_logistics_area)
    TextView txtLogisticsArea;
    @BindView(R.id.txt_logistics_area_detail)
    TextView txtLogisticsAreaDetail;
    @BindView(R.id.txt_product_sim_card)
    TextView txtProductSimCard;

    @Override
    protected void initWidget() {
        super.initWidget();
        linearBarBack.setOnClickListener(this);

        txtBarTitle.setText(R.string.title_open_order_detail);
    }

    @Override
    protected void initData() {
        super.initData();
        // The key must match the one written by show; every later read goes through itemObj with
        // no null check.
        String itemObjStr = getIntent().getStringExtra("liumallOrderDetailObj");
        JSONObject  itemObj = JSONObject.parseObject(itemObjStr);

        txtProductName.setText(itemObj.getString("productName"));
        txtPruductNumber.setText(String.valueOf(itemObj.getInteger("orderTotal")));

        // Amounts arrive as integer cents and are shown divided by 100.0. For example, orderMoney
        // 1990 shows as 19.9, and a missing orderMoney shows 0.0.
        Integer orderMoney = itemObj.getInteger("orderMoney");
        txtMoneyDefault.setText(String.valueOf(orderMoney == null ? 0.0: orderMoney/100.0));

        Integer expressMoney = itemObj.getInteger("expressMoney");
        // The total adds the delivery cost to the order amount before dividing: 1990 + 1000 shows
        // as 29.9. A missing orderMoney counts as 0, but expressMoney is unboxed directly and must
        // be present.
        txtSumMoney.setText(String.valueOf(((orderMoney == null ? 0 : orderMoney)+expressMoney)/100.0));

        // Both states are unboxed in the comparisons below, so both must be present. Only four
        // (payState, orderState) pairs set a label: (0,0), (2,0), (4,3) and (2,2). Any other pair
        // leaves the status text as the layout sets it.
        Integer orderState = itemObj.getInteger("orderState");
        Integer payState = itemObj.getInteger("payState");
        if(payState == 0 && orderState == 0){
            txtCheckStatus.setText("待处理");
        }else if(payState == 2 && orderState == 0){
            txtCheckStatus.setText("等待配送");
        }else if(payState == 4 && orderState == 3){
            txtCheckStatus.setText("订单超时");
        }else if(payState == 2 && orderState == 2){
            txtCheckStatus.setText("已配送");
        }


        // The logistics block is filled only for the delivered pair (2,2); every other state hides
        // the whole section.
        if(payState == 2 && orderState == 2){
            txtLogisticsTakeUser.setText(itemObj.getString("expressName"));
            txtLogisticsType.setText(itemObj.getString("express"));

            txtLogisticsMoney.setText(String.valueOf(expressMoney/100.0));
            txtLogisticsNumber.setText(itemObj.getString("expressCode") == null ? "" : itemObj.getString("expressCode"));

            // Province, city and district are joined with no separator, and StringBuffer appends a
            // missing part as the text "null".
            StringBuffer area = new StringBuffer();
            area.append(itemObj.getString("expressProvince")).append(itemObj.getString("expressCity")).append(itemObj.getString("expressArea"));
            txtLogisticsArea.setText(area.toString());
            txtLogisticsAreaDetail.setText(itemObj.getString("expressAddress"));

            txtLogisticsPhone.setText(itemObj.getString("expressPhone"));

            txtProductSimCard.setText(itemObj.getString("cardSimNums") != null ? itemObj.getString("cardSimNums") : "");
        }else{
            linearLayoutLogistics.setVisibility(View.GONE);
        }




    }

    /**
     * A null itemObj starts the screen without the extra that initData reads.
     */
    public static void show(Context mContext, JSONObject  itemObj) {


        Intent intent = new Intent(mContext, LiuMaLLOrderDetailLogActivity.class);
        if (itemObj != null) {
            intent.putExtra("liumallOrderDetailObj", itemObj.toJSONString());
        }

        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.linear_bar_back) {
            finish();
        }
    }


    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_liumall_order_detail_log_view;
    }
}
