/*
 * Shows one call record in a row: peer number, call time and subtotal are copied as strings from
 * the JSON object into three TextViews that MsgViewHolder_ViewBinding looks up.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;

class MsgViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {

    @BindView(R.id.txt_peer_number)
    TextView txtPeerNumber;
    @BindView(R.id.txt_call_time)
    TextView txtCallTime;
    @BindView(R.id.txt_subtotal)
    TextView txtSubtotal;

    Context mContext;

    public MsgViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
    }

    @Override
    protected void onBind(JSONObject jsonObject) {
        // Values are shown as they are; a missing key makes getString return null, which setText
        // shows as empty.
        txtPeerNumber.setText(jsonObject.getString("peerNumber"));
        txtCallTime.setText(jsonObject.getString("callTime"));
        txtSubtotal.setText(jsonObject.getString("subtotal"));
    }
}
