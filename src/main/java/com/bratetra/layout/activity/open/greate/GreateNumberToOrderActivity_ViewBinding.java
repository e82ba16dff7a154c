/*
 * Connects GreateNumberToOrderActivity's view fields to views in its layout and releases them
 * again. A constructor looks up each field's view by id, either in a given root or in the activity
 * window's decor view, and assigns it to the field. unbind() nulls the same fields and can run
 * only once per binding, since it clears its own reference to the activity first.
 */
package com.bratetra.layout.activity.open.greate;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class GreateNumberToOrderActivity_ViewBinding implements Unbinder {
  private GreateNumberToOrderActivity target;

  /**
   * Uses the whole window's decor view as the root for the id lookups, so the content view must
   * already be set.
   */
  public GreateNumberToOrderActivity_ViewBinding(GreateNumberToOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws, and the message
   * names the field it was meant for.
   */
  public GreateNumberToOrderActivity_ViewBinding(GreateNumberToOrderActivity target, View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.linearLayoutIccid = Utils.findRequiredViewAsType(source, R.id.linear_layout_iccid, "field 'linearLayoutIccid'", LinearLayout.class);
    // The field name and the id differ here, so renaming either one means updating this line.
    target.txtMsisdn = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtMsisdn'", TextView.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
    target.txtLabelPay = Utils.findRequiredViewAsType(source, R.id.txt_label_pay, "field 'txtLabelPay'", TextView.class);
    target.txtPayMoney = Utils.findRequiredViewAsType(source, R.id.txt_pay_money, "field 'txtPayMoney'", TextView.class);
    target.linearLogisticsType = Utils.findRequiredViewAsType(source, R.id.linear_logistics_type, "field 'linearLogisticsType'", LinearLayout.class);
    target.txtLogisticsType = Utils.findRequiredViewAsType(source, R.id.txt_logistics_type, "field 'txtLogisticsType'", TextView.class);
    target.editLogisticsTakeUser = Utils.findRequiredViewAsType(source, R.id.edit_logistics_take_user, "field 'editLogisticsTakeUser'", EditText.class);
    target.editLogisticsAccPhone = Utils.findRequiredViewAsType(source, R.id.edit_logistics_acc_phone, "field 'editLogisticsAccPhone'", EditText.class);
    target.linearLogisticsArea = Utils.findRequiredViewAsType(source, R.id.linear_logistics_area, "field 'linearLogisticsArea'", LinearLayout.class);
    target.txtLogisticsArea = Utils.findRequiredViewAsType(source, R.id.txt_logistics_area, "field 'txtLogisticsArea'", TextView.class);
    target.editLogisticsAreaDetail = Utils.findRequiredViewAsType(source, R.id.edit_logistics_area_detail, "field 'editLogisticsAreaDetail'", EditText.class);
    target.txtLogisticsServiceMoney = Utils.findRequiredViewAsType(source, R.id.txt_logistics_service_money, "field 'txtLogisticsServiceMoney'", TextView.class);
    target.txtLogisticsLogisticsMoney = Utils.findRequiredViewAsType(source, R.id.txt_logistics_logistics_money, "field 'txtLogisticsLogisticsMoney'", TextView.class);
    target.txtNeedPay = Utils.findRequiredViewAsType(source, R.id.txt_need_pay, "field 'txtNeedPay'", TextView.class);
    target.btnToPay = Utils.findRequiredViewAsType(source, R.id.btn_to_pay, "field 'btnToPay'", Button.class);
  }

  /**
   * Nulls every field bound in the constructor, so views are not referenced after the activity's
   * view is torn down.
   */
  @Override
  public void unbind() {
    GreateNumberToOrderActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared before the fields, which is what makes a repeat call
    // detectable.
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.linearLayoutIccid = null;
    target.txtMsisdn = null;
    target.txtProductName = null;
    target.txtLabelPay = null;
    target.txtPayMoney = null;
    target.linearLogisticsType = null;
    target.txtLogisticsType = null;
    target.editLogisticsTakeUser = null;
    target.editLogisticsAccPhone = null;
    target.linearLogisticsArea = null;
    target.txtLogisticsArea = null;
    target.editLogisticsAreaDetail = null;
    target.txtLogisticsServiceMoney = null;
    target.txtLogisticsLogisticsMoney = null;
    target.txtNeedPay = null;
    target.btnToPay = null;
  }
}
