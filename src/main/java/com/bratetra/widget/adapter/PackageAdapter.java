/*
 * Lists JSON items with one text-cell layout for every position, wrapping each row in a
 * PackageViewHolder that receives the adapter's context.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.viewHolder.PackageViewHolder;

import java.util.List;

/**
 * 资费包月
 */
public class PackageAdapter extends RecyclerAdapter<JSONObject> {

    Context mContext;

    public PackageAdapter(Context mContext, List<JSONObject> dataList, AdapterListener<JSONObject> adapterListener) {
        super(dataList, adapterListener);
        this.mContext = mContext;
    }

    @Override
    protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
        return new PackageViewHolder(mContext, root);
    }

    @Override
    protected int getItemViewType(int position, JSONObject listItemData) {
        // onCreateViewHolder ignores viewType, so this single layout id decides every row.
        return R.layout.layout_recycler_view_txt_cell;
    }
}
