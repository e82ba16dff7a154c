/*
 * A recycler adapter that shows each JSONObject in the number-choice cell layout, using a
 * ChoiceNumberViewHolder built with the stored context.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.viewHolder.ChoiceNumberViewHolder;

import java.util.List;

/**
 * 选号 Adapter
 */
public class ChoiceNumberAdapter extends RecyclerAdapter<JSONObject> {
    public ChoiceNumberAdapter(Context context, List<JSONObject> dataList, AdapterListener<JSONObject> adapterListener) {
        super(dataList, adapterListener);
        this.mContext = context;
    }
    Context mContext;

    @Override
    protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
        return new ChoiceNumberViewHolder(mContext,root);
    }

    /**
     * The layout id is returned as the view type for every item, so each holder is built from the
     * same layout.
     */
    @Override
    protected int getItemViewType(int position, JSONObject string) {
        return R.layout.layout_choice_number_recyclerview_cell;
    }
}
