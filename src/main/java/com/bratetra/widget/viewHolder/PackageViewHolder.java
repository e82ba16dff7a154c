/*
 * Shows one selectable package row: the "checked" flag picks the text color, the cell background
 * and whether the right-hand image shows, then "productName" fills the text.
 */
package com.bratetra.widget.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.adapter.RecyclerAdapter;

public class PackageViewHolder extends RecyclerAdapter.ViewHolder<JSONObject>{

    @BindView(R.id.linear_layout_txt_cell)
    LinearLayout linearLayoutTxtCell;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.image_view_right)
    ImageView imageViewRight;
    Context mContext;

    public PackageViewHolder(Context mContext,View itemView) {
        super(itemView);
        this.mContext=mContext;
    }

    @Override
    protected void onBind(JSONObject data) {

        // A row counts as checked only when the key exists and is true. Every other case gets
        // black text, the unselected background and a hidden image, so a recycled row loses its
        // earlier highlight.
        if(data.containsKey("checked")&&data.getBoolean("checked")){
            txtDesc.setTextColor(mContext.getResources().getColor(R.color.main_blue));
            linearLayoutTxtCell.setBackground(mContext.getResources().getDrawable(R.drawable.location_selected));
            imageViewRight.setVisibility(View.VISIBLE);
        }else{
            txtDesc.setTextColor(mContext.getResources().getColor(R.color.black));
            linearLayoutTxtCell.setBackground(mContext.getResources().getDrawable(R.drawable.location_unselected));
            // GONE rather than INVISIBLE, so the hidden image takes no room in the cell.
            imageViewRight.setVisibility(View.GONE);
        }

        // The text is replaced by "productName", or cleared when it is absent.
        if(data.containsKey("productName")){
            txtDesc.setText(data.getString("productName"));
        }else{
            txtDesc.setText("");
        }
    }




}
