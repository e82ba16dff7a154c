/*
 * Looks up the six views of one order row inside a given root view and stores them on the view
 * holder's fields, then sets those fields back to null when unbind is called. Each lookup goes
 * through Utils.findRequiredViewAsType, which fails with the quoted field description if the id is
 * not found or the view is of another type. The constructor must run before unbind, and unbind
 * works only once per binding.
 */
package com.bratetra.layout.activity.liumall.log;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class LiuMallOrderInfoLogActivity$LiuMallOrderInfoViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind call is detected.
   */
  private LiuMallOrderInfoLogActivity.LiuMallOrderInfoViewHolder target;

  public LiuMallOrderInfoLogActivity$LiuMallOrderInfoViewHolder_ViewBinding(LiuMallOrderInfoLogActivity.LiuMallOrderInfoViewHolder target,
      View source) {
    this.target = target;

    target.txtOpenUserAuditLogPhone = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_phone, "field 'txtOpenUserAuditLogPhone'", TextView.class);
    target.txtOpenUserAuditLogName = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_name, "field 'txtOpenUserAuditLogName'", TextView.class);
    target.txtOpenUserAuditLogStatus = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_status, "field 'txtOpenUserAuditLogStatus'", TextView.class);
    target.txtOpenUserAuditLogTime = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_time, "field 'txtOpenUserAuditLogTime'", TextView.class);
    target.btnContinuePay = Utils.findRequiredViewAsType(source, R.id.btn_continue_pay, "field 'btnContinuePay'", Button.class);
    target.btnOpenUserLogAuditMore = Utils.findRequiredViewAsType(source, R.id.btn_open_user_log_audit_more, "field 'btnOpenUserLogAuditMore'", Button.class);
  }

  @Override
  public void unbind() {
    LiuMallOrderInfoLogActivity.LiuMallOrderInfoViewHolder target = this.target;
    // A repeated call finds target already null and throws, so the holder's fields are never
    // cleared twice.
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
