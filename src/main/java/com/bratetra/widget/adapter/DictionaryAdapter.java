/*
 * A recycler adapter that shows each JSONObject in a single text cell layout through
 * DictionaryViewHolder.
 */
package com.bratetra.widget.adapter;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.viewHolder.DictionaryViewHolder;

import java.util.List;

/**
 * 字典 Adapter
 */
public class DictionaryAdapter extends RecyclerAdapter<JSONObject> {
    public DictionaryAdapter(List<JSONObject> dataList, AdapterListener<JSONObject> adapterListener) {
        super(dataList, adapterListener);
    }

    /**
     * This adapter keeps no Context, so the holder is built from the root view alone.
     */
    @Override
    protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
        return new DictionaryViewHolder(root);
    }

    /**
     * Every item maps to the same text cell layout.
     */
    @Override
    protected int getItemViewType(int position, JSONObject string) {
        return R.layout.layout_textview_cell;
    }
}
