/*
 * Binds RankViewHolder's cell layout and text view by id from the source view, and unbind clears
 * them so the holder holds no views.
 */
package com.bratetra.widget.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class RankViewHolder_ViewBinding implements Unbinder {
  private RankViewHolder target;

  public RankViewHolder_ViewBinding(RankViewHolder target, View source) {
    this.target = target;

    target.linearLayoutCell = Utils.findRequiredViewAsType(source, R.id.linear_layout_cell, "field 'linearLayoutCell'", LinearLayout.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    RankViewHolder target = this.target;
    // The null check makes a second unbind throw IllegalStateException rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutCell = null;
    target.txtDesc = null;
  }
}
