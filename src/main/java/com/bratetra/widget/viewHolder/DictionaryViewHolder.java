/*
 * Shows one dictionary entry by putting its "name" value into the single text view, which
 * DictionaryViewHolder_ViewBinding looks up before onBind runs; no other field of the entry is
 * read.
 */
package com.bratetra.widget.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.widget.adapter.RecyclerAdapter;

public class DictionaryViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {

    @BindView(R.id.txt_desc)
    TextView txtDesc;


    public DictionaryViewHolder(final View itemView) {
        super(itemView);
    }

    @Override
    protected void onBind(JSONObject dictionaryItem) {
        txtDesc.setText(dictionaryItem.getString("name"));
    }
}
