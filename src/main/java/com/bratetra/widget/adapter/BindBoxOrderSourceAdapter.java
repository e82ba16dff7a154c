/*
 * A recycler adapter that shows each JSONObject in one source cell layout, using a
 * BindBoxOrderSourceViewHolder built with the stored context.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.viewHolder.BindBoxOrderSourceViewHolder;

import java.util.List;

public class BindBoxOrderSourceAdapter extends RecyclerAdapter<JSONObject> {
    public BindBoxOrderSourceAdapter(Context context, List<JSONObject> dataList, AdapterListener<JSONObject> adapterListener) {
        super(dataList, adapterListener);
        this.mContext = context;
    }
    Context mContext;

    @Override
    protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
        // Each holder gets this adapter's context and the root view passed in for the single view
        // type below.
        return new BindBoxOrderSourceViewHolder(mContext,root);
    }

    @Override
    protected int getItemViewType(int position, JSONObject string) {
        return R.layout.layout_bind_box_order_source_cell;
    }
}
