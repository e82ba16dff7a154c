/*
 * A recycler adapter that shows each JSONObject in one delivery cell layout, using a
 * DeliveryViewHolder built with the stored context.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.viewHolder.DeliveryViewHolder;

import java.util.List;

/**
 * 发货 Adapter
 */
public class DeliveryAdapter extends RecyclerAdapter<JSONObject> {
    public DeliveryAdapter(Context context, List<JSONObject> dataList, AdapterListener<JSONObject> adapterListener) {
        super(dataList, adapterListener);
        this.mContext = context;
    }
    Context mContext;

    @Override
    protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
        return new DeliveryViewHolder(mContext,root);
    }

    /**
     * One layout for every item means one view type; the position and item are not consulted.
     */
    @Override
    protected int getItemViewType(int position, JSONObject string) {
        return R.layout.layout_delivery_cell;
    }
}
