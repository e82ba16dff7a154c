/*
 * Shows one traffic record in a row: start time, end time, total flow and subtotal go into four
 * TextViews that LiuLiangViewHolder_ViewBinding fills.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;

class LiuLiangViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {

    @BindView(R.id.txt_start_in_time)
    TextView txtStartInTime;
    @BindView(R.id.txt_end_in_time)
    TextView txtEndInTime;
    @BindView(R.id.txt_liu_liang)
    TextView txtLiuLiang;
    @BindView(R.id.txt_subtotal)
    TextView txtSubtotal;

    Context mContext;

    public LiuLiangViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    @Override
    protected void onBind(JSONObject jsonObject) {
        // inFlow and outFlow must be integer strings. They are summed before "KB" is appended
        // because int + int + String evaluates left to right, e.g. "120" and "30" give "150KB". A
        // null or non-numeric value makes parseInt throw.
        txtStartInTime.setText(jsonObject.getString("startInTime"));
        txtEndInTime.setText(jsonObject.getString("endInTime"));
        // 流量 = 上行 + 下行
        txtLiuLiang.setText(Integer.parseInt(jsonObject.getString("inFlow")) + Integer.parseInt(jsonObject.getString("outFlow")) + "KB");
        txtSubtotal.setText(jsonObject.getString("subtotal"));
    }
}
