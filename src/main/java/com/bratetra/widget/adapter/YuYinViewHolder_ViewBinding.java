package com.bratetra.widget.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

/**
 * Binds the fields of YuYinViewHolder from its layout and releases them in unbind. Every lookup is
 * required, so the layout must hold all of these ids with these view classes.
 */
public class YuYinViewHolder_ViewBinding implements Unbinder {
    private YuYinViewHolder target;

    public YuYinViewHolder_ViewBinding(YuYinViewHolder target, View source) {
        this.target = target;

        target.txtPeerNumber = Utils.findRequiredViewAsType(source, R.id.txt_peer_number, "field 'txtPeerNumber'", TextView.class);
        target.txtCallTime = Utils.findRequiredViewAsType(source, R.id.txt_call_time, "field 'txtCallTime'", TextView.class);
        target.txtCallDuration = Utils.findRequiredViewAsType(source, R.id.txt_call_duration, "field 'txtCallDuration'", TextView.class);
        target.txtSubtotal = Utils.findRequiredViewAsType(source, R.id.txt_subtotal, "field 'txtSubtotal'", TextView.class);
    }

    @Override
    public void unbind() {
        YuYinViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtPeerNumber = null;
        target.txtCallTime = null;
        target.txtCallDuration = null;
        target.txtSubtotal = null;
    }
}
