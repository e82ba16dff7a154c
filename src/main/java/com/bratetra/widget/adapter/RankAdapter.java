/*
 * Adapts JSON objects into the same bordered text cell layout as ProductClassAdapter, for every
 * position, but binds each row with a RankViewHolder given the stored context.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.viewHolder.RankViewHolder;

import java.util.List;

public class RankAdapter extends RecyclerAdapter<JSONObject> {
    Context mContext;

    public RankAdapter(Context mContext, List<JSONObject> dataList, AdapterListener<JSONObject> listener) {
        super(dataList, listener);
        this.mContext = mContext;
    }


    @Override
    protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
        return new RankViewHolder(mContext, root);
    }

    @Override
    protected int getItemViewType(int position, JSONObject model) {
        return R.layout.layout_txt_border_cell;
    }
}
