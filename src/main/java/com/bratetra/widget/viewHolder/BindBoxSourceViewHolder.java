/*
 * Shows one entry from a JSON object: the msisdn, a location joined from province and city names,
 * a label chosen from the numeric mno, and the bossPrestore and minConsume amounts divided by 100.
 * Each optional field shows or hides its own view, and the image is always made invisible.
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
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.widget.adapter.RecyclerAdapter;

public class BindBoxSourceViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {

    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_location)
    TextView txtLocation;
    @BindView(R.id.txt_mno)
    TextView txtMno;
    @BindView(R.id.txt_min_consume)
    TextView txtMinConsume;
    @BindView(R.id.txt_boss_prestore)
    TextView txtBossPrestore;
    @BindView(R.id.img_greate)
    ImageView imgGreate;
    @BindView(R.id.linear_layout_cell)
    LinearLayout linearLayoutCell;
    Context mContext;
    public BindBoxSourceViewHolder(Context context, View itemView) {
        super(itemView);
        mContext=context;
    }

    @Override
    protected void onBind(JSONObject jsonObject) {
        if(jsonObject.containsKey("msisdn")){
            txtPhone.setText(jsonObject.getString("msisdn"));
        }
        // The location is the province, then "," and the city, each only when non-empty: "X" and
        // "Y" give "X,Y", a city alone gives ",Y", and neither gives an empty string.
        StringBuffer stringBuffer=new StringBuffer();
        if(jsonObject.containsKey("provinceName")&&!StringUtil.isEmpty(jsonObject.getString("provinceName"))){
            stringBuffer.append(jsonObject.getString("provinceName"));
        }
        if(jsonObject.containsKey("cityName")&&!StringUtil.isEmpty(jsonObject.getString("cityName"))){
            stringBuffer.append(",");
            stringBuffer.append(jsonObject.getString("cityName"));
        }
        txtLocation.setText(stringBuffer.toString());
        if(jsonObject.containsKey("mno")){
            txtMno.setVisibility(View.VISIBLE);
            // An mno of 2 picks the first label; any other value that is present picks the second.
            if(2==jsonObject.getInteger("mno")){
                txtMno.setText("联通");
            }else{
                txtMno.setText("电信");
            }
        }else{
            txtMno.setVisibility(View.GONE);
        }
        if(jsonObject.containsKey("bossPrestore")){
            txtBossPrestore.setVisibility(View.VISIBLE);
            // The stored amount is divided by 100 as a double, so 5000 shows as "预存:50.0" and 1250
            // as "预存:12.5".
            txtBossPrestore.setText("预存:"+jsonObject.getDouble("bossPrestore")/100);
        }else{
            txtBossPrestore.setVisibility(View.GONE);
        }
        if(jsonObject.containsKey("minConsume")){
            txtMinConsume.setVisibility(View.VISIBLE);
            txtMinConsume.setText("低消:"+jsonObject.getDouble("minConsume")/100);
        }else{
            txtMinConsume.setVisibility(View.GONE);
        }
        // INVISIBLE hides the image but keeps its space in the row.
        imgGreate.setVisibility(View.INVISIBLE);
    }
}
