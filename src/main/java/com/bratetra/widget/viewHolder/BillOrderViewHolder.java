/*
 * Displays one name/value row from a JSON object and indents the name by its "level" string.
 * Levels "1", "2" and "3" map to growing left paddings read from dimension resources, and any
 * other level gets no indent.
 */
package com.bratetra.widget.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.adapter.RecyclerAdapter;

public class BillOrderViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {

    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.txt_value)
    TextView txtValue;

    /**
     * Context used only to read the dimension resources for the indent.
     */
    Context mContext;
    public BillOrderViewHolder(Context context, View itemView) {
        super(itemView);
        mContext=context;
    }

    @Override
    protected void onBind(JSONObject jsonObject) {
        txtName.setText(jsonObject.getString("name"));
        txtValue.setText(jsonObject.getString("value"));
        if("1".equals(jsonObject.getString("level"))){
            txtName.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_5),0,0,0);
        }else if("2".equals(jsonObject.getString("level"))){
            txtName.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_10),0,0,0);
        }else  if("3".equals(jsonObject.getString("level"))){
            txtName.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.dimens_15),0,0,0);
        }else{
            txtName.setPadding(0,0,0,0);
        }
    }
}
