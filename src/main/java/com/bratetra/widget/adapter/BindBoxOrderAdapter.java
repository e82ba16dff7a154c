/*
 * A recycler adapter that shows each JSONObject with one cell layout and a BindBoxOrderViewHolder
 * built with the stored context.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.viewHolder.BindBoxOrderViewHolder;

import java.util.List;

public class BindBoxOrderAdapter extends RecyclerAdapter<JSONObject> {
    public BindBoxOrderAdapter(Context context, List<JSONObject> dataList, AdapterListener<JSONObject> adapterListener) {
        super(dataList, adapterListener);
        // mContext is assigned only after the base constructor returns, so it is null while that
        // constructor runs.
        this.mContext = context;
    }
    Context mContext;

    @Override
    protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
        return new BindBoxOrderViewHolder(mContext,root);
    }

    @Override
    protected int getItemViewType(int position, JSONObject string) {
        return R.layout.layout_bind_box_order_cell;
    }
}
