/*
 * Displays one recharge record that arrives as JSON text. show turns the caller's JSONObject into
 * a string extra, and initData parses it back. initData fills the card number, amount, package
 * name, timestamps, payment channel, interface code and a status label. The optional update and
 * pay times stay hidden unless present. initWidget wires the back button and sets the title, and
 * onClick closes the screen.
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
import com.bratetra.mstx.utils.DateUtil;

import java.util.Date;

public class LiuMaLLRechargeDetailLogActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;

    @BindView(R.id.img_check_status)
    ImageView imgCheckStatus;

    @BindView(R.id.txt_check_status)
    TextView txtCheckStatus;

    @BindView(R.id.txt_product_card)
    TextView txtProductCard;
    @BindView(R.id.txt_pay_money)
    TextView txtPayMoney;
    @BindView(R.id.txt_packet_name)
    TextView txtPacketName;
    @BindView(R.id.txt_recharge_create_time)
    TextView txtRechargeCreateTime;
    @BindView(R.id.txt_recharge_update_time)
    TextView txtRechargeUpdateTime;
    @BindView(R.id.txt_recharge_pay_time)
    TextView txtRechargePayTime;
    @BindView(R.id.txt_recharge_pay_channel)
    TextView txtRechargePayChannel;
    @BindView(R.id.txt_recharge_code)
    TextView txtRechargeCode;

    @Override
    protected void initWidget() {
        super.initWidget();
        linearBarBack.setOnClickListener(this);

        txtBarTitle.setText("充值详细信息");
    }

    @Override
    protected void initData() {
        super.initData();
        // The key must match the one show writes; all reads below go through itemObj with no null
        // check.
        String itemObjStr = getIntent().getStringExtra("liumallRechargeDetailObj");
        JSONObject itemObj = JSONObject.parseObject(itemObjStr);
        txtProductCard.setText(itemObj.getString("cardSimNum"));
        // payMoney is in cents and must be present because it is unboxed for the division; 500
        // shows as 5.0.
        txtPayMoney.setText(String.valueOf(itemObj.getInteger("payMoney")/100.0));
        txtPacketName.setText(itemObj.getString("packetName"));

        // createTime holds epoch milliseconds and is required, because it is unboxed for the Date
        // constructor, unlike the two optional times below.
        txtRechargeCreateTime.setText(DateUtil.parseDate2Forat(new Date(itemObj.getLong("createTime")), "yyyy-MM-dd HH:mm:ss"));
        Long updateTime = itemObj.getLong("updateTime");
        // The row is hidden first and shown only when updateTime exists, so a record without it
        // leaves no blank row. payTime follows the same pattern.
        txtRechargeUpdateTime.setVisibility(View.GONE);
        if(updateTime!=null){
            txtRechargeUpdateTime.setText(DateUtil.parseDate2Forat(new Date(updateTime), "yyyy-MM-dd HH:mm:ss"));
            txtRechargeUpdateTime.setVisibility(View.VISIBLE);
        }
        txtRechargePayTime.setVisibility(View.GONE);
        Long payTime = itemObj.getLong("payTime");
        if(payTime!=null){
            txtRechargePayTime.setText(DateUtil.parseDate2Forat(new Date(payTime), "yyyy-MM-dd HH:mm:ss"));
            txtRechargePayTime.setVisibility(View.VISIBLE);

        }


        // Only channel "2" sets a label; any other or missing value leaves the layout's default
        // text.
        if("2".equals(itemObj.getString("payChannel"))){
            txtRechargePayChannel.setText("微信支付");
        }

        txtRechargeCode.setText(itemObj.getString("interfaceCode"));

        // Both states are unboxed in the comparisons and must be present. Five (payState,
        // interfaceState) pairs set a label: (0,0), (2,0), (2,3), (4,3) and (2,2). Any other pair
        // keeps the layout's text.
        Integer interfaceState = itemObj.getInteger("interfaceState");
        Integer payState = itemObj.getInteger("payState");
        if(payState == 0 && interfaceState == 0){
            txtCheckStatus.setText("未支付");
        }else if(payState == 2 && interfaceState == 0){
            txtCheckStatus.setText("待充值");
        }else if(payState == 2 && interfaceState == 3){
            txtCheckStatus.setText("充值失败");
        }else if(payState == 4 && interfaceState == 3){
            txtCheckStatus.setText("订单超时");
        }else if(payState == 2 && interfaceState == 2){
            txtCheckStatus.setText("充值成功");
        }
    }

    /**
     * The extra key must match the one initData reads; a null itemObj starts the screen without
     * it.
     */
    public static void show(Context mContext, JSONObject itemObj) {


        Intent intent = new Intent(mContext, LiuMaLLRechargeDetailLogActivity.class);
        if (itemObj != null) {
            intent.putExtra("liumallRechargeDetailObj", itemObj.toJSONString());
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
        return R.layout.activity_liumall_recharge_detail_log_view;
    }
}
