/*
 * Connects the holder's four view fields to views found by id under the row view, and clears them
 * again on unbind.
 */
package com.bratetra.widget.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ReChargeViewHolder_ViewBinding implements Unbinder {
    private ReChargeViewHolder target;

    /**
     * Each lookup uses findRequiredViewAsType, which throws an exception naming the quoted field
     * when the id is missing. The row layout must therefore contain all four ids.
     */
    public ReChargeViewHolder_ViewBinding(ReChargeViewHolder target, View source) {
        this.target = target;

        target.txtNeedPay = Utils.findRequiredViewAsType(source, R.id.txt_need_pay, "field 'txtNeedPay'", TextView.class);
        target.txtNeedPayReal = Utils.findRequiredViewAsType(source, R.id.txt_need_payReal, "field 'txtNeedPayReal'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.Recharge_Cell_tvUnit, "field 'tvUnit'", TextView.class);
        target.lLayoutPay = Utils.findRequiredViewAsType(source, R.id.Recharge_Cell_lLayoutPay, "field 'lLayoutPay'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ReChargeViewHolder target = this.target;
        // unbind works once. The target reference is cleared first, so a second call reaches this
        // check and throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtNeedPay = null;
        target.txtNeedPayReal = null;
        target.tvUnit = null;
        target.lLayoutPay = null;
    }
}
