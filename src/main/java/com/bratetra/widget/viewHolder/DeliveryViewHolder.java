/*
 * Shows one delivery address row: onBind reads fields from a JSON object and writes them into four
 * text views that the binding class fills in beforehand. The province, city and area names share
 * one view, and the other three values each get their own view.
 */
package com.bratetra.widget.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.adapter.RecyclerAdapter;

public class DeliveryViewHolder extends RecyclerAdapter.ViewHolder<JSONObject>{

    @BindView(R.id.txt_pca)
    TextView txtPca;
    @BindView(R.id.txt_detail_address)
    TextView txtDetailAddress;
    @BindView(R.id.txt_receiver_name)
    TextView txtReceiverName;
    @BindView(R.id.txt_receiver_phone)
    TextView txtReceiverPhone;
    Context mContext;

    public DeliveryViewHolder(Context mContext,View itemView) {
        super(itemView);
        this.mContext=mContext;
    }

    @Override
    protected void onBind(JSONObject data) {
        // The three area names are joined with no separator, so "A", "B" and "C" show as "ABC".
        StringBuffer areaStringBuffer=new StringBuffer()
                .append(data.getString("provinceName"))
                .append(data.getString("cityName"))
                .append(data.getString("areaName"));

        txtPca.setText(areaStringBuffer.toString());
        txtDetailAddress.setText(data.getString("detailAddress"));
        txtReceiverName.setText(data.getString("receiverName"));
        txtReceiverPhone.setText(data.getString("receiverPhone"));
    }
}
