/*
 * Wires a BindBoxOrderSourceViewHolder to its layout. The constructor finds eight views in the
 * source by id and stores them in the holder's fields, and unbind clears them so the holder no
 * longer refers to the views.
 */
package com.bratetra.widget.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class BindBoxOrderSourceViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private BindBoxOrderSourceViewHolder target;

  public BindBoxOrderSourceViewHolder_ViewBinding(BindBoxOrderSourceViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, naming the field, if the id is absent from the source
    // or the view is not of the given class, so a layout mismatch shows up at construction rather
    // than in onBind.
    target.txtMsisdn = Utils.findRequiredViewAsType(source, R.id.txt_msisdn, "field 'txtMsisdn'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtMno = Utils.findRequiredViewAsType(source, R.id.txt_mno, "field 'txtMno'", TextView.class);
    target.txtSimType = Utils.findRequiredViewAsType(source, R.id.txt_simType, "field 'txtSimType'", TextView.class);
    target.linearLayoutEndTime = Utils.findRequiredViewAsType(source, R.id.linear_layout_end_time, "field 'linearLayoutEndTime'", LinearLayout.class);
    target.txtEndActiveTime = Utils.findRequiredViewAsType(source, R.id.txt_end_active_time, "field 'txtEndActiveTime'", TextView.class);
    target.linearLayoutRemark = Utils.findRequiredViewAsType(source, R.id.linear_layout_remark, "field 'linearLayoutRemark'", LinearLayout.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txtRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    BindBoxOrderSourceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMsisdn = null;
    target.txtStatus = null;
    target.txtMno = null;
    target.txtSimType = null;
    target.linearLayoutEndTime = null;
    target.txtEndActiveTime = null;
    target.linearLayoutRemark = null;
    target.txtRemark = null;
  }
}
