/*
 * Connects a BillOrderViewHolder to its layout by looking up the name and value views in the
 * source view, and releases them again through unbind.
 */
package com.bratetra.widget.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class BillOrderViewHolder_ViewBinding implements Unbinder {
  private BillOrderViewHolder target;

  public BillOrderViewHolder_ViewBinding(BillOrderViewHolder target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtValue = Utils.findRequiredViewAsType(source, R.id.txt_value, "field 'txtValue'", TextView.class);
  }

  @Override
  public void unbind() {
    BillOrderViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtValue = null;
  }
}
