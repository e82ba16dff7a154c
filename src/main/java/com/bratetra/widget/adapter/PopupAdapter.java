/*
 * Adapts a list of JSON objects into popup menu cells, each bound by a MenuTextIconViewHolder
 * built with the stored context. The row layout is the one passed to the four-argument constructor
 * if it is positive; otherwise the default menu cell layout is used.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.viewHolder.MenuTextIconViewHolder;

import java.util.List;

public class PopupAdapter extends RecyclerAdapter<JSONObject> {
    private Context context;
    private int viewId;


    public PopupAdapter(Context mContext, int viewId, List<JSONObject> dataList, AdapterListener<JSONObject> listener) {
        this(mContext, dataList, listener);
        this.viewId = viewId;
    }

    public PopupAdapter(Context mContext, List<JSONObject> dataList, AdapterListener<JSONObject> listener) {
        super(dataList, listener);
        this.context = mContext;
    }



    @Override
    protected int getItemViewType(int position, JSONObject model) {
        // The three-argument constructor leaves viewId at 0, so only a positive id passed to the
        // other constructor replaces the default layout.
        if (viewId > 0) {
            return viewId;
        }
        return R.layout.layout_index_menu_cell;
    }

    @Override
    protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
        return new MenuTextIconViewHolder(context, root);
    }
}
