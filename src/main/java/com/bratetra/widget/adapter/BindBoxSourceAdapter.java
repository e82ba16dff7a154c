/*
 * A recycler adapter that shows each JSONObject in one cell layout, using a
 * BindBoxSourceViewHolder built with the stored context.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.viewHolder.BindBoxSourceViewHolder;

import java.util.List;

public class BindBoxSourceAdapter extends RecyclerAdapter<JSONObject> {
    public BindBoxSourceAdapter(Context context, List<JSONObject> dataList, AdapterListener<JSONObject> adapterListener) {
        super(dataList, adapterListener);
        this.mContext = context;
    }
    Context mContext;

    @Override
    protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
        return new BindBoxSourceViewHolder(mContext,root);
    }

    /**
     * The layout id also serves as the view type, and it is the same for every item, so the
     * position and item never change it.
     */
    @Override
    protected int getItemViewType(int position, JSONObject string) {
        return R.layout.layout_bind_box_source_cell;
    }
}
