/*
 * Adapter for the open-user log list where every item uses one audit-cell layout. Each holder is
 * an OpenUserViewHolder that receives the context, progress dialog and presenter given to this
 * adapter, so all rows share the same dialog and presenter instances.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.presenter.CommonPresenter;
import com.bratetra.widget.dialog.LoadProgressDialog;
import com.bratetra.widget.viewHolder.OpenUserViewHolder;

import java.util.List;

public class OpenUserAdapter extends RecyclerAdapter<JSONObject> {

    LoadProgressDialog loadProgressDialog;
    CommonPresenter commonPresenter;
    Context context;

    public OpenUserAdapter(List<JSONObject> list, AdapterListener<JSONObject> listener, Context context, LoadProgressDialog loadProgressDialog, CommonPresenter commonPresenter) {
        super(list, listener);
        this.loadProgressDialog = loadProgressDialog;
        this.commonPresenter = commonPresenter;
        this.context = context;
    }

    @Override
    protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
        return new OpenUserViewHolder(root, this.context, this.loadProgressDialog, commonPresenter);
    }

    @Override
    protected int getItemViewType(int position, JSONObject listItemData) {
        // The view type is a layout id and is the same for every position, so onCreateViewHolder
        // needs no switch.
        return R.layout.fragment_open_user_log_audit_list_cell;
    }
}
