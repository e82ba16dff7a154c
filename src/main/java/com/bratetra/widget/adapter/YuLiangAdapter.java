/*
 * Adapts JSON objects into yu_ling cells and binds each row with a YuLiangViewHolder given the
 * context passed to the constructor.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.viewHolder.YuLiangViewHolder;

import java.util.List;

public class YuLiangAdapter extends RecyclerAdapter<JSONObject> {
    Context mContext;

    public YuLiangAdapter(Context mContext, List<JSONObject> dataList, AdapterListener<JSONObject> listener) {
        super(dataList, listener);
        this.mContext = mContext;
    }


    @Override
    protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
        return new YuLiangViewHolder(mContext, root);
    }

    @Override
    protected int getItemViewType(int position, JSONObject model) {
        // Every position maps to this one layout, so all rows share one view type.
        return R.layout.layout_yu_ling_cell;
    }
}
