/*
 * Links a ChoiceNumberViewHolder to its layout. The constructor finds the phone, location, mno,
 * image and cell views by id and type, and unbind sets them and the target to null.
 */
package com.bratetra.widget.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ChoiceNumberViewHolder_ViewBinding implements Unbinder {
  private ChoiceNumberViewHolder target;

  public ChoiceNumberViewHolder_ViewBinding(ChoiceNumberViewHolder target, View source) {
    this.target = target;

    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtLocation'", TextView.class);
    target.txtMno = Utils.findRequiredViewAsType(source, R.id.txt_mno, "field 'txtMno'", TextView.class);
    // img_greate must be an ImageView, because onBind hands it to Glide as the load target.
    target.imgGreate = Utils.findRequiredViewAsType(source, R.id.img_greate, "field 'imgGreate'", ImageView.class);
    target.linearLayoutCell = Utils.findRequiredViewAsType(source, R.id.linear_layout_cell, "field 'linearLayoutCell'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChoiceNumberViewHolder target = this.target;
    // A null target marks the bindings as already cleared, so unbind works once and a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPhone = null;
    target.txtLocation = null;
    target.txtMno = null;
    target.imgGreate = null;
    target.linearLayoutCell = null;
  }
}
