/*
 * Fills a call-record row from a JSON object: peer number, call time, duration and subtotal, each
 * read as a string from its key. Its four text views are marked with @BindView ids, and onBind
 * only sets text on them.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.mstx.utils.DateUtil;

class YuYinViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {
    @BindView(R.id.txt_peer_number)
    TextView txtPeerNumber;
    @BindView(R.id.txt_call_time)
    TextView txtCallTime;
    @BindView(R.id.txt_call_duration)
    TextView txtCallDuration;
    @BindView(R.id.txt_subtotal)
    TextView txtSubtotal;
    Context mContext;

    public YuYinViewHolder(Context mContext, View itemView) {
        super(itemView);
        this.mContext = mContext;
    }

    @Override
    protected void onBind(JSONObject jsonObject) {
        txtPeerNumber.setText(jsonObject.getString("peerNumber"));
        txtCallTime.setText(jsonObject.getString("callTime"));
        // callDuration is read as a string and parsed to an int before
        // DateUtil.formateSecondToHms; a missing or non-integer value is shown as it is.
        String callDuration = jsonObject.getString("callDuration");
        try {
            // For "125" the formatter receives 125, while "12.5" throws and is shown unchanged;
            // parseInt(null) also throws NumberFormatException, so a missing key takes the
            // fallback branch.
            txtCallDuration.setText(DateUtil.formateSecondToHms(Integer.parseInt(callDuration)));
        } catch (NumberFormatException e) {
            txtCallDuration.setText(callDuration);
        }
        // The subtotal is shown exactly as stored, with no number formatting.
        txtSubtotal.setText(jsonObject.getString("subtotal"));
    }
}
