/*
 * Fills LiuLiangViewHolder's four TextView fields from the row view on construction and clears
 * them in unbind, which may run only once.
 */
package com.bratetra.widget.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class LiuLiangViewHolder_ViewBinding implements Unbinder {
    private LiuLiangViewHolder target;

    public LiuLiangViewHolder_ViewBinding(LiuLiangViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or is not a TextView,
        // so the layout must contain all four.
        target.txtStartInTime = Utils.findRequiredViewAsType(source, R.id.txt_start_in_time, "field 'txtStartInTime'", TextView.class);
        target.txtEndInTime = Utils.findRequiredViewAsType(source, R.id.txt_end_in_time, "field 'txtEndInTime'", TextView.class);
        target.txtLiuLiang = Utils.findRequiredViewAsType(source, R.id.txt_liu_liang, "field 'txtLiuLiang'", TextView.class);
        target.txtSubtotal = Utils.findRequiredViewAsType(source, R.id.txt_subtotal, "field 'txtSubtotal'", TextView.class);
    }

    @Override
    public void unbind() {
        LiuLiangViewHolder target = this.target;
        // Clearing target before the fields makes a second unbind throw IllegalStateException
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtStartInTime = null;
        target.txtEndInTime = null;
        target.txtLiuLiang = null;
        target.txtSubtotal = null;
    }
}
