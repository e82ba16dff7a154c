/*
 * Attaches a BindBoxSourceViewHolder to its row layout by finding seven views in the source,
 * including an ImageView and a LinearLayout, and releases them in unbind. The holder's onBind uses
 * these fields directly, so this binding must be built before onBind runs.
 */
package com.bratetra.widget.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class BindBoxSourceViewHolder_ViewBinding implements Unbinder {
  private BindBoxSourceViewHolder target;

  public BindBoxSourceViewHolder_ViewBinding(BindBoxSourceViewHolder target, View source) {
    this.target = target;

    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtLocation'", TextView.class);
    target.txtMno = Utils.findRequiredViewAsType(source, R.id.txt_mno, "field 'txtMno'", TextView.class);
    target.txtMinConsume = Utils.findRequiredViewAsType(source, R.id.txt_min_consume, "field 'txtMinConsume'", TextView.class);
    target.txtBossPrestore = Utils.findRequiredViewAsType(source, R.id.txt_boss_prestore, "field 'txtBossPrestore'", TextView.class);
    // The id lookup checks the class too, so img_greate must be an ImageView and
    // linear_layout_cell a LinearLayout.
    target.imgGreate = Utils.findRequiredViewAsType(source, R.id.img_greate, "field 'imgGreate'", ImageView.class);
    target.linearLayoutCell = Utils.findRequiredViewAsType(source, R.id.linear_layout_cell, "field 'linearLayoutCell'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BindBoxSourceViewHolder target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's fields are null, so binding data to it would throw
    // NullPointerException.
    target.txtPhone = null;
    target.txtLocation = null;
    target.txtMno = null;
    target.txtMinConsume = null;
    target.txtBossPrestore = null;
    target.imgGreate = null;
    target.linearLayoutCell = null;
  }
}
