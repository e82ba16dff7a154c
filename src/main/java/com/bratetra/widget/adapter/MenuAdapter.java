/*
 * Adapter for menu JSON items where the layout is chosen per adapter: a positive viewId from the
 * second constructor becomes every item's view type, otherwise the default menu cell does.
 * onCreateViewHolder maps the image-cell layout to MenuImageViewHolder and any other type to
 * MenuTextIconViewHolder.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.viewHolder.MenuImageViewHolder;
import com.bratetra.widget.viewHolder.MenuTextIconViewHolder;

import java.util.List;

public class MenuAdapter extends RecyclerAdapter<JSONObject> {
    private Context context;
    private int viewId;

    public MenuAdapter(Context context, List<JSONObject> list, AdapterListener<JSONObject> listener) {
        super(list, listener);
        this.context=context;
    }

    public MenuAdapter(Context context, int viewId, List<JSONObject> list, AdapterListener<JSONObject> listener) {
        this(context,list,listener);
        this.viewId=viewId;
    }

    @Override
    protected int getItemViewType(int position, JSONObject jsonObject) {
        // viewId stays 0 with the first constructor, so new MenuAdapter(ctx, list, l) gives
        // layout_index_menu_cell and therefore text-icon holders.
        if(viewId>0){
            return viewId;
        }
        return R.layout.layout_index_menu_cell;
    }

    @Override
    protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
        switch (viewType) {
            case R.layout.layout_menu_img_cell:
                return new MenuImageViewHolder(context,root);
        }
        return new MenuTextIconViewHolder(context,root);
    }
}
