/*
 * Fills MsgViewHolder's three TextView fields from the row view on construction and clears them in
 * unbind, which may run only once.
 */
package com.bratetra.widget.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class MsgViewHolder_ViewBinding implements Unbinder {
    private MsgViewHolder target;

    public MsgViewHolder_ViewBinding(MsgViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or is not a TextView, so the row layout must
        // contain all three.
        target.txtPeerNumber = Utils.findRequiredViewAsType(source, R.id.txt_peer_number, "field 'txtPeerNumber'", TextView.class);
        target.txtCallTime = Utils.findRequiredViewAsType(source, R.id.txt_call_time, "field 'txtCallTime'", TextView.class);
        target.txtSubtotal = Utils.findRequiredViewAsType(source, R.id.txt_subtotal, "field 'txtSubtotal'", TextView.class);
    }

    @Override
    public void unbind() {
        MsgViewHolder target = this.target;
        // Clearing target first makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtPeerNumber = null;
        target.txtCallTime = null;
        target.txtSubtotal = null;
    }
}
