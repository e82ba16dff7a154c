/*
 * Renders one remaining-allowance row. The product name heads an expandable block whose detail
 * panel starts collapsed on each bind and toggles, along with an arrow icon, when the header is
 * tapped. Total and used amounts are formatted by unit name, and the effective and expiry
 * timestamps are rewritten from a compact digit string into a separated form. Rows whose product
 * name contains "1元" hide the whole block.
 */
package com.bratetra.widget.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.R;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.widget.adapter.RecyclerAdapter;

/**
 * 余量
 */
public class YuLiangViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {
    @BindView(R.id.relative_layout_top)
    RelativeLayout relativeLayoutTop;
    @BindView(R.id.txt_name)
    TextView txtName;// 产品名称
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.linear_layout_data)
    LinearLayout linearLayoutData;
    @BindView(R.id.txt_total_count)
    TextView txtTotalCount;// 套餐总用量
    @BindView(R.id.txt_used_count)
    TextView txtUsedCount;// 套餐已用
    @BindView(R.id.txt_state)
    TextView txtState;// 套餐状态
    @BindView(R.id.txt_eff_date)
    TextView txtEffDate;// 生效时间
    @BindView(R.id.txt_expire_date)
    TextView txtExpireDate;// 失效时间
    @BindView(R.id.linear_layout_all)
    LinearLayout linearLayoutAll;//1元余量，不显示
    Context mContext;
    public YuLiangViewHolder(Context mContext, View itemView) {
        super(itemView);
        this.mContext=mContext;
    }

    @Override
    protected void onBind(JSONObject data) {
        // Hides the whole block when "1元" occurs anywhere in the product name.
        if(data.getString("productName").indexOf("1元")>=0){
            linearLayoutAll.setVisibility(View.GONE);
        }else{
            linearLayoutAll.setVisibility(View.VISIBLE);
        }
        // Collapsing on every bind clears any expanded state left from a previous row when the
        // holder is reused. The right arrow loaded next matches that collapsed state.
        linearLayoutData.setVisibility(View.GONE);
        Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.ic_nav_right)).into(imgIcon);
        txtName.setText(data.getString("productName"));
        // Each bind replaces the previous listener. The listener reads the panel's current
        // visibility, so the panel and arrow stay in step: GONE becomes VISIBLE with the down
        // arrow, and otherwise the panel hides and the right arrow returns.
        relativeLayoutTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linearLayoutData.getVisibility() == View.GONE) {
                    linearLayoutData.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.ic_nav_down)).into(imgIcon);
                } else {
                    linearLayoutData.setVisibility(View.GONE);
                    Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.ic_nav_right)).into(imgIcon);
                }
            }
        });
        // KB values are divided by 1024 and shown as M; for example, 3072 KB gives 3 before
        // formatting. M and 分钟 keep their value and unit. Any other unit clears both counts.
        if("KB".equals(data.getString("unitName"))){
            txtTotalCount.setText(StringUtil.decFormat(data.getFloat("totalCount").floatValue()/1024)+"M");
            txtUsedCount.setText(StringUtil.decFormat(data.getFloat("usedCount").floatValue()/1024)+"M");
        }else if("M".equals(data.getString("unitName"))){
            txtTotalCount.setText(StringUtil.decFormat(data.getFloat("totalCount").floatValue())+data.getString("unitName"));
            txtUsedCount.setText(StringUtil.decFormat(data.getFloat("usedCount").floatValue())+data.getString("unitName"));
        }else if("分钟".equals(data.getString("unitName"))){
            txtTotalCount.setText(StringUtil.decFormat(data.getFloat("totalCount").floatValue())+data.getString("unitName"));
            txtUsedCount.setText(StringUtil.decFormat(data.getFloat("usedCount").floatValue())+data.getString("unitName"));
        }else{
            txtTotalCount.setText("");
            txtUsedCount.setText("");
        }
        txtState.setText(data.getString("state"));
        // Both dates are parsed with the pattern yyyyMMddHHmmss and written back with yyyy-MM-dd
        // HH:mm:ss. A 14-digit value therefore gains dashes between the date parts, a space, and
        // colons between the time parts.
        txtEffDate.setText(DateUtil.parseDate2Forat(DateUtil.parse2Date(data.getString("effDate"),"yyyyMMddHHmmss"),"yyyy-MM-dd HH:mm:ss"));
        txtExpireDate.setText(DateUtil.parseDate2Forat(DateUtil.parse2Date(data.getString("expireDate"),"yyyyMMddHHmmss"),"yyyy-MM-dd HH:mm:ss"));
    }
}
