/*
 * Renders one order from a JSON object: order code, creation time, status and an optional remark,
 * plus up to three buttons. The source and logistics buttons appear only when flags in the JSON
 * allow it, and their clicks open the matching activity with the same JSON object. The detail
 * button always opens the detail screen for the entry's "sid".
 */
package com.bratetra.widget.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.activity.bindBox.BindBoxOrderDetailActivity;
import com.bratetra.layout.activity.bindBox.BindBoxOrderLogisticsActivity;
import com.bratetra.layout.activity.bindBox.BindBoxOrderSourceActivity;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.widget.adapter.RecyclerAdapter;

public class BindBoxOrderViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {

    @BindView(R.id.txt_order_code)
    TextView txtOrderCode;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_create_time)
    TextView txtCreateTime;
    @BindView(R.id.txt_remark)
    TextView txtRemark;
    @BindView(R.id.btn_logistics)
    Button btnLogistics;
    @BindView(R.id.btn_order_source)
    Button btnOrderSource;
    @BindView(R.id.btn_detail)
    Button btnDetail;

    Context mContext;
    public BindBoxOrderViewHolder(Context context, View itemView) {
        super(itemView);
        mContext=context;
    }

    @Override
    protected void onBind(JSONObject jsonObject) {
        // Without orderCode the view keeps whatever text it already had.
        if(jsonObject.containsKey("orderCode")){
            txtOrderCode.setText(jsonObject.getString("orderCode"));
        }
        txtCreateTime.setText(jsonObject.getString("createTime"));
        txtStatus.setText(jsonObject.getString("statusDesc"));
        if(jsonObject.containsKey("remark")&&!StringUtil.isEmpty(jsonObject.getString("remark"))){
            txtRemark.setText(jsonObject.getString("remark"));
            txtRemark.setVisibility(View.VISIBLE);
        }else{
            txtRemark.setVisibility(View.GONE);
        }
        // This check needs logisticsId present and equal to 0 with stockFlag 2, but the
        // needLogistics block below always sets btnLogistics visibility again, so its result is
        // what shows.
        if(jsonObject.containsKey("logisticsId")&&0==jsonObject.getInteger("logisticsId")&&2==jsonObject.getInteger("stockFlag")){
            btnLogistics.setVisibility(View.VISIBLE);
        }else{
            btnLogistics.setVisibility(View.GONE);
        }
        if(jsonObject.containsKey("showSource")&&jsonObject.getBoolean("showSource")){
            btnOrderSource.setVisibility(View.VISIBLE);
            // The listener captures this bind's jsonObject, so a click passes the whole order
            // object to the source screen; the listener is set only when the button is shown.
            btnOrderSource.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BindBoxOrderSourceActivity.show(mContext,jsonObject);
                }
            });
        }else{
            btnOrderSource.setVisibility(View.GONE);
        }
        // For example, needLogistics true shows the button even when logisticsId is nonzero, and
        // false or absent hides it whatever the check above decided.
        if(jsonObject.containsKey("needLogistics")&&jsonObject.getBoolean("needLogistics")){
            btnLogistics.setVisibility(View.VISIBLE);
            btnLogistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BindBoxOrderLogisticsActivity.show(mContext,jsonObject);
                }
            });
        }else{
            btnLogistics.setVisibility(View.GONE);
        }
        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets only the integer sid, not the full object.
                BindBoxOrderDetailActivity.show(mContext,jsonObject.getInteger("sid"));
            }
        });

    }

}
