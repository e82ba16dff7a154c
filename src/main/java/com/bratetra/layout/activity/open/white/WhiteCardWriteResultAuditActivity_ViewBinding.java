/*
 * Binds the seven views of the write-result audit screen, found by id under a root view, into the
 * fields of WhiteCardWriteResultAuditActivity. unbind nulls those fields and may run only once.
 */
package com.bratetra.layout.activity.open.white;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class WhiteCardWriteResultAuditActivity_ViewBinding implements Unbinder {
  private WhiteCardWriteResultAuditActivity target;

  public WhiteCardWriteResultAuditActivity_ViewBinding(WhiteCardWriteResultAuditActivity target) {
    // With the decor view as root, ids anywhere in the window can be found, including the bar's
    // linear_bar_back and txt_bar_title.
    this(target, target.getWindow().getDecorView());
  }

  public WhiteCardWriteResultAuditActivity_ViewBinding(WhiteCardWriteResultAuditActivity target,
      View source) {
    this.target = target;

    // Every lookup is required: an absent id or a view of the wrong type raises an exception that
    // names the field, such as 'field txtIccid'.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.txtIccid = Utils.findRequiredViewAsType(source, R.id.txt_iccid, "field 'txtIccid'", TextView.class);
    target.txtMsisdn = Utils.findRequiredViewAsType(source, R.id.txt_msisdn, "field 'txtMsisdn'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.btnWriteFailure = Utils.findRequiredViewAsType(source, R.id.btn_write_failure, "field 'btnWriteFailure'", Button.class);
    target.btnWriteSuccess = Utils.findRequiredViewAsType(source, R.id.btn_write_success, "field 'btnWriteSuccess'", Button.class);
  }

  @Override
  public void unbind() {
    WhiteCardWriteResultAuditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before the fields, any later unbind call throws instead of running
    // again.
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.txtIccid = null;
    target.txtMsisdn = null;
    target.txtStatus = null;
    target.btnWriteFailure = null;
    target.btnWriteSuccess = null;
  }
}
