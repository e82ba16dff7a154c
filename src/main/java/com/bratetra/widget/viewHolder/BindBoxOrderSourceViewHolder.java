/*
 * Fills a row with the msisdn, statusDesc, mnoDesc and simType strings from a JSON object. The
 * end-time and remark rows are shown only when those fields hold text.
 */
package com.bratetra.widget.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.widget.adapter.RecyclerAdapter;

public class BindBoxOrderSourceViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {

    @BindView(R.id.txt_msisdn)
    TextView txtMsisdn;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_mno)
    TextView txtMno;
    @BindView(R.id.txt_simType)
    TextView txtSimType;
    @BindView(R.id.linear_layout_end_time)
    LinearLayout linearLayoutEndTime;
    @BindView(R.id.txt_end_active_time)
    TextView txtEndActiveTime;
    @BindView(R.id.linear_layout_remark)
    LinearLayout linearLayoutRemark;
    @BindView(R.id.txt_remark)
    TextView txtRemark;

    Context mContext;

    public BindBoxOrderSourceViewHolder(Context context, View itemView) {
        super(itemView);
        mContext=context;
    }

    @Override
    protected void onBind(JSONObject jsonObject) {
        // These four fields are set every time; a missing key gives null from getString, which the
        // TextView shows as empty text.
        txtMsisdn.setText(jsonObject.getString("msisdn"));
        txtStatus.setText(jsonObject.getString("statusDesc"));
        txtMno.setText(jsonObject.getString("mnoDesc"));
        txtSimType.setText(jsonObject.getString("simType"));
        // An absent key, or a value that StringUtil.isEmpty rejects, hides the whole row (label
        // and text) with GONE, so it takes no space.
        if(jsonObject.containsKey("endActiveTime")&&!StringUtil.isEmpty(jsonObject.getString("endActiveTime"))){
            txtEndActiveTime.setText(jsonObject.getString("endActiveTime"));
            linearLayoutEndTime.setVisibility(View.VISIBLE);
        }else{
            linearLayoutEndTime.setVisibility(View.GONE);
        }
        // The remark row follows the same rule, and since every branch sets the visibility, a
        // holder bound again never keeps an earlier row's shown or hidden state.
        if(jsonObject.containsKey("remark")&&!StringUtil.isEmpty(jsonObject.getString("remark"))){
            txtRemark.setText(jsonObject.getString("remark"));
            linearLayoutRemark.setVisibility(View.VISIBLE);
        }else{
            linearLayoutRemark.setVisibility(View.GONE);
        }

    }
}
