/*
 * Shows a TitleModel's title in txt_title, the one view that TitleViewHolder_ViewBinding assigns;
 * onBind does not read the stored context.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bratetra.R;
import com.bratetra.mstx.model.recycler.TitleModel;

class TitleViewHolder extends RecyclerAdapter.ViewHolder<TitleModel> {
    @BindView(R.id.txt_title)
    TextView txtTitle;

    Context context;

    public TitleViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void onBind(TitleModel titleModel) {
        txtTitle.setText(titleModel.getTitle());
    }
}
