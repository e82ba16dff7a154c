/*
 * Binds the recharge row holder's four text views and its button to views found by id in the row's
 * root view, and clears those references again on unbind. The constructor fills the fields, and
 * unbind may run only once for each binding.
 */
package com.bratetra.layout.fragment.liumall.log;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class LiuMallRechargeInfoLogFragment$LiuMallRechargeInfoViewHolder_ViewBinding implements Unbinder {
  private LiuMallRechargeInfoLogFragment.LiuMallRechargeInfoViewHolder target;

  /**
   * Each lookup throws an exception naming the field if the id is absent or the view has another
   * type, so the holder never gets a null view here.
   */
  public LiuMallRechargeInfoLogFragment$LiuMallRechargeInfoViewHolder_ViewBinding(LiuMallRechargeInfoLogFragment.LiuMallRechargeInfoViewHolder target, View source) {
    this.target = target;

    target.txtOpenUserAuditLogCode = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_code, "field 'txtOpenUserAuditLogCode'", TextView.class);
    target.txtOpenUserAuditLogName = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_name, "field 'txtOpenUserAuditLogName'", TextView.class);
    target.txtOpenUserAuditLogStatus = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_status, "field 'txtOpenUserAuditLogStatus'", TextView.class);
    target.txtOpenUserAuditLogTime = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_time, "field 'txtOpenUserAuditLogTime'", TextView.class);
    target.btnOpenUserLogAuditMore = Utils.findRequiredViewAsType(source, R.id.btn_open_user_log_audit_more, "field 'btnOpenUserLogAuditMore'", Button.class);
  }

  @Override
  public void unbind() {
    LiuMallRechargeInfoLogFragment.LiuMallRechargeInfoViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtOpenUserAuditLogCode = null;
    target.txtOpenUserAuditLogName = null;
    target.txtOpenUserAuditLogStatus = null;
    target.txtOpenUserAuditLogTime = null;
    target.btnOpenUserLogAuditMore = null;
  }
}
