/*
 * Adapts JSON objects into bordered text cells and binds each row through a ProductClassViewHolder
 * that gets the context stored at construction.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.viewHolder.ProductClassViewHolder;

import java.util.List;

public class ProductClassAdapter extends RecyclerAdapter<JSONObject> {
    Context mContext;

    public ProductClassAdapter(Context mContext, List<JSONObject> dataList, AdapterListener<JSONObject> listener) {
        super(dataList, listener);
        this.mContext = mContext;
    }


    @Override
    protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
        return new ProductClassViewHolder(mContext, root);
    }

    @Override
    protected int getItemViewType(int position, JSONObject model) {
        // The same layout id is returned for every position and model, so all rows share one view
        // type and any recycled row fits any position.
        return R.layout.layout_txt_border_cell;
    }
}
