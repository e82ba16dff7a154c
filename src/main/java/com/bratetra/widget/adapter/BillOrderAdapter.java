/*
 * A recycler adapter that shows each JSONObject in the bill list through a BillOrderViewHolder
 * built with the stored context.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.viewHolder.BillOrderViewHolder;

import java.util.List;

/**
 * 账单 Adapter
 */
public class BillOrderAdapter extends RecyclerAdapter<JSONObject> {
    public BillOrderAdapter(Context context, List<JSONObject> dataList, AdapterListener<JSONObject> adapterListener) {
        super(dataList, adapterListener);
        this.mContext = context;
    }
    Context mContext;

    @Override
    protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
        return new BillOrderViewHolder(mContext,root);
    }

    /**
     * Every item uses the same cell layout, so the list has a single view type, and the position
     * and item are ignored.
     */
    @Override
    protected int getItemViewType(int position, JSONObject string) {
        return R.layout.layout_bill_order_cell;
    }
}
