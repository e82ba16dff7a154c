/*
 * Fills the four text views of one recharge log row from that row's root view, and clears them on
 * unbind. Each lookup throws if the id is missing from the cell layout or is not a TextView.
 * Unbinding twice throws IllegalStateException, because the first call clears the target.
 */
package com.bratetra.layout.activity.recharge;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class RechargeLogActivity$ReChargeLogViewHolder_ViewBinding implements Unbinder {
  private RechargeLogActivity.ReChargeLogViewHolder target;

  public RechargeLogActivity$ReChargeLogViewHolder_ViewBinding(RechargeLogActivity.ReChargeLogViewHolder target,
      View source) {
    this.target = target;

    target.txtRechargeLogPhone = Utils.findRequiredViewAsType(source, R.id.txt_recharge_log_phone, "field 'txtRechargeLogPhone'", TextView.class);
    target.txtRechargeLogTime = Utils.findRequiredViewAsType(source, R.id.txt_recharge_log_time, "field 'txtRechargeLogTime'", TextView.class);
    target.txtRechargeLogMoney = Utils.findRequiredViewAsType(source, R.id.txt_recharge_log_money, "field 'txtRechargeLogMoney'", TextView.class);
    target.txtRechargeLogStatus = Utils.findRequiredViewAsType(source, R.id.txt_recharge_log_status, "field 'txtRechargeLogStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local before clearing the field lets the view fields still be reset
    // after the guard.
    RechargeLogActivity.ReChargeLogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRechargeLogPhone = null;
    target.txtRechargeLogTime = null;
    target.txtRechargeLogMoney = null;
    target.txtRechargeLogStatus = null;
  }
}
