/*
 * Shows one rank as a selectable cell, with the same rules as the product class cell: "name" sets
 * the text and "checked" picks blue or gray dashed styling.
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

public class RankViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {

    @BindView(R.id.linear_layout_cell)
    LinearLayout linearLayoutCell;
    @BindView(R.id.txt_desc)
    TextView txtDesc;

    Context mContext;

    public RankViewHolder(Context mContext,View itemView) {
        super(itemView);
        this.mContext=mContext;
    }

    @Override
    protected void onBind(JSONObject data) {
        // Text is only replaced when "name" is present; otherwise the previous text stays.
        if(data.containsKey("name")){
            txtDesc.setText(data.getString("name"));
        }
        // Checked means the key exists and holds true; e.g. {"checked": false} or no key both give
        // the gray border and black text.
        if(data.containsKey("checked")&&data.getBoolean("checked")){
            linearLayoutCell.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_dash_main_blue_and_tran_bg));
            txtDesc.setTextColor(mContext.getResources().getColor(R.color.main_blue));
        }else{
            txtDesc.setTextColor(mContext.getResources().getColor(R.color.black));
            linearLayoutCell.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_dash_gray_and_tran_bg));
        }
    }


}
