/*
 * Binds the views of one ICCID order list row to the fields of a
 * WhiteOpenUserFragment.IccidOrderViewHolder, and clears them again. The constructor looks up each
 * required child view by resource id inside the row view and assigns it to the matching holder
 * field. unbind releases those references. The holder may only be unbound once; it must be bound
 * before its fields are read.
 */
package com.bratetra.layout.fragment.open;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class WhiteOpenUserFragment$IccidOrderViewHolder_ViewBinding implements Unbinder {
  private WhiteOpenUserFragment.IccidOrderViewHolder target;

  /**
   * Each lookup uses ButterKnife's findRequiredViewAsType, which throws if the id is absent from
   * the row layout or the view is of another class. The quoted field name is used only in that
   * exception's message, so every id listed here must exist in the row layout.
   */
  public WhiteOpenUserFragment$IccidOrderViewHolder_ViewBinding(
      WhiteOpenUserFragment.IccidOrderViewHolder target, View view) {
    this.target = target;

    target.txtIccid = Utils.findRequiredViewAsType(view, R.id.txt_iccid, "field 'txtIccid'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(view, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtMsisdn = Utils.findRequiredViewAsType(view, R.id.txt_msisdn, "field 'txtMsisdn'", TextView.class);
    target.txtWriteTime = Utils.findRequiredViewAsType(view, R.id.txt_write_time, "field 'txtWriteTime'", TextView.class);
    target.txtLastActiveTime = Utils.findRequiredViewAsType(view, R.id.txt_last_active_time, "field 'txtLastActiveTime'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(view, R.id.txt_remark, "field 'txtRemark'", TextView.class);
    target.btnRewriteCard = Utils.findRequiredViewAsType(view, R.id.btn_rewrite_card, "field 'btnRewriteCard'", Button.class);
    target.btnWriteCardSure = Utils.findRequiredViewAsType(view, R.id.btn_write_card_sure, "field 'btnWriteCardSure'", Button.class);
    target.btnShowQrCode = Utils.findRequiredViewAsType(view, R.id.btn_show_qr_code, "field 'btnShowQrCode'", Button.class);
    target.btnSendOrder = Utils.findRequiredViewAsType(view, R.id.btn_send_order, "field 'btnSendOrder'", Button.class);
    target.btnToOpen = Utils.findRequiredViewAsType(view, R.id.btn_to_open, "field 'btnToOpen'", Button.class);
    target.btnPostpone = Utils.findRequiredViewAsType(view, R.id.btn_to_postpone, "field 'btnPostpone'", Button.class);
    target.btnShowOpenLog = Utils.findRequiredViewAsType(view, R.id.btn_show_open_log, "field 'btnShowOpenLog'", Button.class);
  }

  @Override
  public void unbind() {
    WhiteOpenUserFragment.IccidOrderViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is dropped before the fields are cleared, so this binding no longer
    // holds the holder even if a later step fails.
    this.target = null;

    target.txtIccid = null;
    target.txtStatus = null;
    target.txtMsisdn = null;
    target.txtWriteTime = null;
    target.txtLastActiveTime = null;
    target.txtRemark = null;
    target.btnRewriteCard = null;
    target.btnWriteCardSure = null;
    target.btnShowQrCode = null;
    target.btnSendOrder = null;
    target.btnToOpen = null;
    target.btnPostpone = null;
    target.btnShowOpenLog = null;
  }
}
