/*
 * Connects OpenUserViewHolder to its row layout. The constructor finds the four text views and two
 * buttons by id in the source view and writes them straight into the holder's package-private
 * fields. unbind sets each field back to null so the holder no longer holds views.
 */
package com.bratetra.widget.viewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class OpenUserViewHolder_ViewBinding implements Unbinder {
  private OpenUserViewHolder target;

  public OpenUserViewHolder_ViewBinding(OpenUserViewHolder target, View source) {
    this.target = target;

    target.txtOpenUserAuditLogPhone = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_phone, "field 'txtOpenUserAuditLogPhone'", TextView.class);
    target.txtOpenUserAuditLogName = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_name, "field 'txtOpenUserAuditLogName'", TextView.class);
    target.txtOpenUserAuditLogStatus = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_status, "field 'txtOpenUserAuditLogStatus'", TextView.class);
    target.txtOpenUserAuditLogTime = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_time, "field 'txtOpenUserAuditLogTime'", TextView.class);
    // Button ids are checked against Button, so a different view type under that id makes the
    // lookup fail with the quoted field name.
    target.btnContinuePay = Utils.findRequiredViewAsType(source, R.id.btn_continue_pay, "field 'btnContinuePay'", Button.class);
    target.btnOpenUserLogAuditMore = Utils.findRequiredViewAsType(source, R.id.btn_open_user_log_audit_more, "field 'btnOpenUserLogAuditMore'", Button.class);
  }

  @Override
  public void unbind() {
    OpenUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, and a later unbind call throws instead of clearing
    // twice.
    this.target = null;

    target.txtOpenUserAuditLogPhone = null;
    target.txtOpenUserAuditLogName = null;
    target.txtOpenUserAuditLogStatus = null;
    target.txtOpenUserAuditLogTime = null;
    target.btnContinuePay = null;
    target.btnOpenUserLogAuditMore = null;
  }
}
