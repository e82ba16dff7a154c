/*
 * Adapts JSON objects into recharge cells and binds each row with a ReChargeViewHolder given the
 * context passed to the constructor.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.viewHolder.ReChargeViewHolder;

import java.util.List;

public class RechargeAdapter extends RecyclerAdapter<JSONObject> {
    Context mContext;

    public RechargeAdapter(Context mContext, List<JSONObject> dataList, AdapterListener<JSONObject> listener) {
        super(dataList, listener);
        this.mContext = mContext;
    }


    @Override
    protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
        return new ReChargeViewHolder(mContext, root);
    }

    @Override
    protected int getItemViewType(int position, JSONObject model) {
        // One fixed layout means a single view type, so any recycled row can be reused for any
        // position.
        return R.layout.activity_recharge_cell;
    }
}
