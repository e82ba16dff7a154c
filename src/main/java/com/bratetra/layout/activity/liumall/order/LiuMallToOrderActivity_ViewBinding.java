/*
 * Wires the twenty view fields of LiuMallToOrderActivity to their layout views and later clears
 * them. The constructor looks up each id under one root view and stores the typed result in the
 * activity's field, so those fields can be used only after construction. unbind clears the same
 * fields and drops the held activity, and it can succeed only once per binding.
 */
package com.bratetra.layout.activity.liumall.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class LiuMallToOrderActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind
     * is detected.
     */
    private LiuMallToOrderActivity target;

    /**
     * Searches the whole window by using its decor view as the root, so the activity's content
     * view must already be set or every required lookup fails.
     */
    public LiuMallToOrderActivity_ViewBinding(LiuMallToOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of another type throws, and the quoted
     * field name is the description used in that error. Lookups run top to bottom, so the first
     * failure stops binding and leaves the fields after it unset.
     */
    public LiuMallToOrderActivity_ViewBinding(LiuMallToOrderActivity target, View source) {
        this.target = target;

        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
        target.txtProductPrice = Utils.findRequiredViewAsType(source, R.id.txt_product_price, "field 'txtProductPrice'", TextView.class);
        target.txtProductTotal = Utils.findRequiredViewAsType(source, R.id.txt_product_total, "field 'txtProductTotal'", TextView.class);
        target.editLiumallNumber = Utils.findRequiredViewAsType(source, R.id.edit_liumall_number, "field 'editLiumallNumber'", EditText.class);
        target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
        target.imgReduce = Utils.findRequiredViewAsType(source, R.id.img_reduce, "field 'imgReduce'", ImageView.class);
        target.txtLiumallLabelPay = Utils.findRequiredViewAsType(source, R.id.txt_liumall_label_pay, "field 'txtLiumallLabelPay'", TextView.class);
        target.txtLiumallPayMoney = Utils.findRequiredViewAsType(source, R.id.txt_liumall_pay_money, "field 'txtLiumallPayMoney'", TextView.class);
        target.editLogisticsTakeUser = Utils.findRequiredViewAsType(source, R.id.edit_logistics_take_user, "field 'editLogisticsTakeUser'", EditText.class);
        target.editLogisticsAccPhone = Utils.findRequiredViewAsType(source, R.id.edit_logistics_acc_phone, "field 'editLogisticsAccPhone'", EditText.class);
        target.linearLogisticsArea = Utils.findRequiredViewAsType(source, R.id.linear_logistics_area, "field 'linearLogisticsArea'", LinearLayout.class);
        target.txtLogisticsArea = Utils.findRequiredViewAsType(source, R.id.txt_logistics_area, "field 'txtLogisticsArea'", TextView.class);
        target.editLogisticsAreaDetail = Utils.findRequiredViewAsType(source, R.id.edit_logistics_area_detail, "field 'editLogisticsAreaDetail'", EditText.class);
        target.txtLogisticsLogisticsMoney = Utils.findRequiredViewAsType(source, R.id.txt_logistics_logistics_money, "field 'txtLogisticsLogisticsMoney'", TextView.class);
        target.txtNeedPay = Utils.findRequiredViewAsType(source, R.id.txt_need_pay, "field 'txtNeedPay'", TextView.class);
        target.btnToPay = Utils.findRequiredViewAsType(source, R.id.btn_to_pay, "field 'btnToPay'", Button.class);
        target.linearLogisticsType = Utils.findRequiredViewAsType(source, R.id.linear_logistics_type, "field 'linearLogisticsType'", LinearLayout.class);
        target.txtLogisticsType = Utils.findRequiredViewAsType(source, R.id.txt_logistics_type, "field 'txtLogisticsType'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so that this.target can be cleared before the activity's fields are
        // nulled.
        LiuMallToOrderActivity target = this.target;
        // A second call finds the reference already cleared and throws, instead of silently
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields the constructor set, so the activity keeps no view references
        // after unbinding.
        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.txtProductName = null;
        target.txtProductPrice = null;
        target.txtProductTotal = null;
        target.editLiumallNumber = null;
        target.imgAdd = null;
        target.imgReduce = null;
        target.txtLiumallLabelPay = null;
        target.txtLiumallPayMoney = null;
        target.editLogisticsTakeUser = null;
        target.editLogisticsAccPhone = null;
        target.linearLogisticsArea = null;
        target.txtLogisticsArea = null;
        target.editLogisticsAreaDetail = null;
        target.txtLogisticsLogisticsMoney = null;
        target.txtNeedPay = null;
        target.btnToPay = null;
        target.linearLogisticsType = null;
        target.txtLogisticsType = null;
    }
}
