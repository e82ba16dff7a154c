/*
 * Fills a recharge list row from a JSON object. The "type" field decides whether the unit label
 * and the payment row are shown. The needPay and needPayR strings go into the two amount text
 * views, and missing keys show as empty text.
 */
package com.bratetra.widget.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.adapter.RecyclerAdapter;

/**
 * 充值
 */
public class ReChargeViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {
    @BindView(R.id.txt_need_pay)
    TextView txtNeedPay;//充值金额
    @BindView(R.id.txt_need_payReal)
    TextView txtNeedPayReal;//实际支付金额
    @BindView(R.id.Recharge_Cell_tvUnit)
    TextView tvUnit;//单位
    @BindView(R.id.Recharge_Cell_lLayoutPay)
    LinearLayout lLayoutPay;
    Context mContext;
    public ReChargeViewHolder(Context mContext, View itemView) {
        super(itemView);
        this.mContext=mContext;
    }
    @Override
    protected void onBind(JSONObject data) {
        if (data!=null){
            // getJsonValue returns "" when "type" is absent, so equals is called on an empty
            // string and the row stays visible. A null data object leaves the reused row showing
            // what it held before.
            if(getJsonValue(data,"type").equals("2")){
                tvUnit.setVisibility(View.GONE);
                lLayoutPay.setVisibility(View.GONE);
            }else{
                tvUnit.setVisibility(View.VISIBLE);
                lLayoutPay.setVisibility(View.VISIBLE);
            }
            txtNeedPay.setText(getJsonValue(data,"needPay"));
            txtNeedPayReal.setText(getJsonValue(data,"needPayR"));
        }
    }
    /**
     * 取字符串值，缺失或为 null 时返回空串
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
            return jsonObject.getString(key);
        }
        return "";
    }
}
