/*
 * Binds BindBoxPaySureActivity's seven view fields by id from a source view and clears them in
 * unbind. The field names passed to findRequiredViewAsType appear in the message it throws when a
 * view is missing or has the wrong type.
 */
package com.bratetra.layout.activity.bindBox;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.RadiusCornersButton;

public class BindBoxPaySureActivity_ViewBinding implements Unbinder {

    private BindBoxPaySureActivity target;

    @UiThread
    public BindBoxPaySureActivity_ViewBinding(BindBoxPaySureActivity target) {
        // The decor view is searched, so the pay layout must be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindBoxPaySureActivity_ViewBinding(BindBoxPaySureActivity target, View source) {
        this.target = target;

        target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'toolBarLayout'", RelativeLayout.class);
        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);

        target.linearLayoutPayInfo = Utils.findRequiredViewAsType(source, R.id.linear_layout_pay_info, "field 'linearLayoutPayInfo'", LinearLayout.class);
        target.txtOrderCode = Utils.findRequiredViewAsType(source, R.id.txt_order_code, "field 'txtOrderCode'", TextView.class);
        target.txtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'txtMoney'", TextView.class);

        // The confirm button is looked up as the project's RadiusCornersButton type, which the
        // layout must use for this id.
        target.btnSurePay = Utils.findRequiredViewAsType(source, R.id.btn_sure_pay, "field 'btnSurePay'", RadiusCornersButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindBoxPaySureActivity target = this.target;
        // The target is cleared before the fields are nulled, so a second unbind throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBarLayout = null;
        target.linearBarBack = null;
        target.txtBarTitle = null;

        target.linearLayoutPayInfo = null;
        target.txtOrderCode = null;
        target.txtMoney = null;

        target.btnSurePay = null;

    }
}
