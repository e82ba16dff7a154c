/*
 * Shows one selectable number from a JSON object: the msisdn, a location built from province and
 * city names, an mno label shown only for certain simtype values, and a badge image loaded with
 * Glide from one of two drawables. The simtype value decides both whether the label shows and
 * which badge is used.
 */
package com.bratetra.widget.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.R;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.widget.adapter.RecyclerAdapter;

public class ChoiceNumberViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {

    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_location)
    TextView txtLocation;
    @BindView(R.id.txt_mno)
    TextView txtMno;
    @BindView(R.id.img_greate)
    ImageView imgGreate;
    @BindView(R.id.linear_layout_cell)
    LinearLayout linearLayoutCell;
    Context mContext;
    public ChoiceNumberViewHolder(Context context, View itemView) {
        super(itemView);
        mContext=context;
    }

    @Override
    protected void onBind(JSONObject jsonObject) {
        if(jsonObject.containsKey("msisdn")){
            txtPhone.setText(jsonObject.getString("msisdn"));
        }
        StringBuffer stringBuffer=new StringBuffer();
        if(jsonObject.containsKey("provinceName")&&!StringUtil.isEmpty(jsonObject.getString("provinceName"))){
            stringBuffer.append(jsonObject.getString("provinceName"));
        }
        if(jsonObject.containsKey("cityName")&&!StringUtil.isEmpty(jsonObject.getString("cityName"))){
            stringBuffer.append(",");
            stringBuffer.append(jsonObject.getString("cityName"));
        }
        txtLocation.setText(stringBuffer.toString());
        // The label shows only when both keys exist and simtype is 3, 4 or 5; mno 2 and 3 pick the
        // two labels, and any other mno shows "--". Otherwise the label is hidden with GONE.
        if(jsonObject.containsKey("mno")&&jsonObject.containsKey("simtype")){
            if(3==jsonObject.getIntValue("simtype")||4==jsonObject.getIntValue("simtype")||5==jsonObject.getIntValue("simtype")){
                txtMno.setVisibility(View.VISIBLE);
                if(2==jsonObject.getIntValue("mno")){
                    txtMno.setText("联通");
                }else if(3==jsonObject.getIntValue("mno")){
                    txtMno.setText("电信");
                }else{
                    txtMno.setText("--");
                }
            }else{
                txtMno.setVisibility(View.GONE);
            }
        }else{
            txtMno.setVisibility(View.GONE);
        }

        imgGreate.setVisibility(View.VISIBLE);
        // Here simtype is read without a containsKey guard; fastjson's getIntValue gives 0 for a
        // missing key, which goes on to the isGreate check.
        if(jsonObject.getIntValue("simtype")==4){
            // A simtype of 4 always gets the ic_greate badge, whatever isGreate says.
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.ic_greate)).into(imgGreate);
        }else{
            // Otherwise isGreate must be present and equal to 1 for ic_greate; for example,
            // simtype 3 with isGreate 0 gets ic_common.
            if(jsonObject.containsKey("isGreate") && 1 == jsonObject.getIntValue("isGreate")){
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.ic_greate)).into(imgGreate);
            }else{
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.ic_common)).into(imgGreate);
            }
        }

    }
}
