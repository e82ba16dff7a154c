/*
 * Binds the six view fields of OpenPaySureActivity to views found by id in the layout, and clears
 * them again on unbind.
 */
package com.bratetra.layout.activity.open.pay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class OpenPaySureActivity_ViewBinding implements Unbinder {
    private OpenPaySureActivity target;

    public OpenPaySureActivity_ViewBinding(OpenPaySureActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public OpenPaySureActivity_ViewBinding(OpenPaySureActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has the wrong type, naming the
        // quoted field in its message.
        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.linearLayoutPayInfo = Utils.findRequiredViewAsType(source, R.id.linear_layout_pay_info, "field 'linearLayoutPayInfo'", LinearLayout.class);
        target.txtPayDesc = Utils.findRequiredViewAsType(source, R.id.txt_pay_desc, "field 'txtPayDesc'", TextView.class);
        target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);
        target.btnSurePay = Utils.findRequiredViewAsType(source, R.id.btn_sure_pay, "field 'btnSurePay'", Button.class);
    }

    @Override
    public void unbind() {
        OpenPaySureActivity target = this.target;
        // A second unbind throws because target was nulled by the first one.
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
