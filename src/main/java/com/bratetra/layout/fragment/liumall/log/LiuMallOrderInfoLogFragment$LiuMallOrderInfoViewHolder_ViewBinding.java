/*
 * Binds one order row's four text views and two buttons from the row's root view into a
 * LiuMallOrderInfoViewHolder, and unbind clears them again. The holder's onBind writes into all
 * six fields, so the binding has to be complete before a row is first bound. After unbind, the row
 * must not be bound again.
 */
package com.bratetra.layout.fragment.liumall.log;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class LiuMallOrderInfoLogFragment$LiuMallOrderInfoViewHolder_ViewBinding implements Unbinder {
  private LiuMallOrderInfoLogFragment.LiuMallOrderInfoViewHolder target;

  public LiuMallOrderInfoLogFragment$LiuMallOrderInfoViewHolder_ViewBinding(
      LiuMallOrderInfoLogFragment.LiuMallOrderInfoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is absent from the row layout or
    // names a view of a different class. A layout change that drops or retypes one of these ids
    // therefore fails here rather than later in onBind.
    target.txtOpenUserAuditLogPhone = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_phone, "field 'txtOpenUserAuditLogPhone'", TextView.class);
    target.txtOpenUserAuditLogName = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_name, "field 'txtOpenUserAuditLogName'", TextView.class);
    target.txtOpenUserAuditLogStatus = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_status, "field 'txtOpenUserAuditLogStatus'", TextView.class);
    target.txtOpenUserAuditLogTime = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_time, "field 'txtOpenUserAuditLogTime'", TextView.class);
    target.btnContinuePay = Utils.findRequiredViewAsType(source, R.id.btn_continue_pay, "field 'btnContinuePay'", Button.class);
    target.btnOpenUserLogAuditMore = Utils.findRequiredViewAsType(source, R.id.btn_open_user_log_audit_more, "field 'btnOpenUserLogAuditMore'", Button.class);
  }

  @Override
  public void unbind() {
    LiuMallOrderInfoLogFragment.LiuMallOrderInfoViewHolder target = this.target;
    // Clearing this.target first makes a repeated unbind fail at this check instead of silently
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtOpenUserAuditLogPhone = null;
    target.txtOpenUserAuditLogName = null;
    target.txtOpenUserAuditLogStatus = null;
    target.txtOpenUserAuditLogTime = null;
    target.btnContinuePay = null;
    target.btnOpenUserLogAuditMore = null;
  }
}
