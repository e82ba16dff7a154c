/*
 * Binds the six view fields of LiumallPaySureActivity by id and clears them again. The constructor
 * stores the activity and fills each field from one root view. unbind drops the activity and nulls
 * the same fields, and it throws if run a second time.
 */
package com.bratetra.layout.activity.liumall.pay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class LiumallPaySureActivity_ViewBinding implements Unbinder {

    private LiumallPaySureActivity target;

    public LiumallPaySureActivity_ViewBinding(LiumallPaySureActivity target) {
        // Uses the window's decor view as the search root, so the layout must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public LiumallPaySureActivity_ViewBinding(LiumallPaySureActivity target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type throws, naming the quoted field in the
        // message.
        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.linearLayoutPayInfo = Utils.findRequiredViewAsType(source, R.id.linear_layout_pay_info, "field 'linearLayoutPayInfo'", LinearLayout.class);
        target.txtPayDesc = Utils.findRequiredViewAsType(source, R.id.txt_pay_desc, "field 'txtPayDesc'", TextView.class);
        target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
        target.btnSurePay = Utils.findRequiredViewAsType(source, R.id.btn_sure_pay, "field 'btnSurePay'", Button.class);
    }

    @Override
    public void unbind() {
        LiumallPaySureActivity target = this.target;
        // The cleared reference marks an earlier unbind, so a repeated call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.linearLayoutPayInfo = null;
        target.txtPayDesc = null;
        target.txtMoney = null;
        target.btnSurePay = null;
    }
}
