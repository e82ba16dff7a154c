/*
 * Binds the seven views of a BindBoxOrderViewHolder (four TextViews and three Buttons) by id from
 * the source view, and unbind drops every reference again. The holder's onBind reads all seven
 * fields, and this constructor either sets each one or throws.
 */
package com.bratetra.widget.viewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class BindBoxOrderViewHolder_ViewBinding implements Unbinder {
  private BindBoxOrderViewHolder target;

  public BindBoxOrderViewHolder_ViewBinding(BindBoxOrderViewHolder target, View source) {
    this.target = target;

    target.txtOrderCode = Utils.findRequiredViewAsType(source, R.id.txt_order_code, "field 'txtOrderCode'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtCreateTime = Utils.findRequiredViewAsType(source, R.id.txt_create_time, "field 'txtCreateTime'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txtRemark'", TextView.class);
    // The three button ids must resolve to Button instances; a plain view under one of these ids
    // fails the type check.
    target.btnLogistics = Utils.findRequiredViewAsType(source, R.id.btn_logistics, "field 'btnLogistics'", Button.class);
    target.btnOrderSource = Utils.findRequiredViewAsType(source, R.id.btn_order_source, "field 'btnOrderSource'", Button.class);
    target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btn_detail, "field 'btnDetail'", Button.class);
  }

  @Override
  public void unbind() {
    BindBoxOrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind hits the null check and throws
    // IllegalStateException.
    this.target = null;

    target.txtOrderCode = null;
    target.txtStatus = null;
    target.txtCreateTime = null;
    target.txtRemark = null;
    target.btnLogistics = null;
    target.btnOrderSource = null;
    target.btnDetail = null;
  }
}
