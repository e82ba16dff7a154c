/*
 * Shows phone number records from JSON in a RecyclerView. Each row gets the number when present, a
 * province-and-city label, a carrier label from the mno code and a number-type icon loaded through
 * Glide. isValueOK guards each optional string field. A click on the row's root layout reports the
 * row's current adapter position to the listener passed to setOnItemClickListener.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.R;
import com.bratetra.role.user.callback.OnItemClickListener;

import java.util.List;

public class NPNPhoneNumListAdapter extends RecyclerView.Adapter<NPNPhoneNumListAdapter.ViewHolder> {

    /**
     * Should be set before any row is clicked, since the row click handler calls it directly.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Context mContext;

    private List<JSONObject> phoneNumList;

    /**
     * Holds the record of the row most recently bound; only onBindViewHolder reads it.
     */
    private JSONObject tempPhoneNumModel;

    public NPNPhoneNumListAdapter(Context context, List<JSONObject> phoneNumList) {
        this.mContext = context;
        this.phoneNumList = phoneNumList;
    }

    @Override
    public NPNPhoneNumListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_npn_phone_num_list, parent, false);
        return new NPNPhoneNumListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        tempPhoneNumModel = phoneNumList.get(position);

        //号码
        if (isValueOK(tempPhoneNumModel, "msisdn")) {
            holder.tvPhoneNum.setText(tempPhoneNumModel.getString("msisdn"));
        }

        //地区显示省市
        String location = "";
        // Builds "province city". A missing province leaves a leading space, e.g. only cityName
        // "X" gives " X", and with neither field the label is empty.
        if (isValueOK(tempPhoneNumModel, "provinceName")) {
            location += tempPhoneNumModel.getString("provinceName");
        }
        if (isValueOK(tempPhoneNumModel, "cityName")) {
            location += " " + tempPhoneNumModel.getString("cityName");
        }
        holder.tvLocation.setText(location);

        //运营商显示，2->联通，3->电信
        int operatorType = tempPhoneNumModel.getIntValue("mno");
        // mno 2 shows 联通 and 3 shows 电信; any other value shows --.
        if (2 == operatorType) {
            holder.tvWLZS.setText("联通");
        } else if (3 == operatorType) {
            holder.tvWLZS.setText("电信");
        } else {
            holder.tvWLZS.setText("--");
        }

        //普通号or靓号
        if (isValueOK(tempPhoneNumModel, "isGreate")) {
            //1-是
            if (tempPhoneNumModel.getIntValue("isGreate") == 1) {
                // isGreate equal to 1 shows ic_greate; any other value, or a missing or empty key,
                // shows ic_common.
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.ic_greate)).into(holder.ivNumType);
            } else {
                Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.ic_common)).into(holder.ivNumType);
            }
        } else {
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.ic_common)).into(holder.ivNumType);
        }

        //item点击事件
        holder.lLayoutRoot.setOnClickListener(view -> onItemClickListener.onItemClick(holder.getAdapterPosition()));
    }

    //判断模型是否有效
    private boolean isValueOK(JSONObject model, String key) {
        // True only when the key exists and its string form is neither null nor empty, so
        // {"msisdn": ""} gives false.
        if (model.containsKey(key)) {
            if (model.getString(key) != null && !model.getString(key).equals("")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // phoneNumList must be non-null; its current size is the row count.
        return phoneNumList.size();
    }


    /**
     * Looks up the five row views once per inflated row, so binding does not search the layout
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPhoneNum;

        private TextView tvLocation;

        private TextView tvWLZS;

        private ImageView ivNumType;

        private LinearLayout lLayoutRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPhoneNum = itemView.findViewById(R.id.Layout_Item_NPN_PhoneNum_List_tvPhoneNum);
            tvLocation = itemView.findViewById(R.id.Layout_Item_NPN_PhoneNum_List_tvLocation);
            tvWLZS = itemView.findViewById(R.id.Layout_Item_NPN_PhoneNum_List_tvWLZS);
            ivNumType = itemView.findViewById(R.id.Layout_Item_NPN_PhoneNum_List_ivNumType);
            lLayoutRoot = itemView.findViewById(R.id.Layout_Item_NPN_PhoneNum_List_lLayoutRoot);
        }
    }

}
