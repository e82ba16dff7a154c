/*
 * Finds the title container, title, name and address views for a BluetoothViewHolder in its item
 * view, and clears all four references in unbind.
 */
package com.bratetra.widget.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class BluetoothViewHolder_ViewBinding implements Unbinder {
  private BluetoothViewHolder target;

  public BluetoothViewHolder_ViewBinding(BluetoothViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so the layout must contain all four ids, including the title ones
    // that onBind never writes, or construction throws.
    target.linearLayoutTitle = Utils.findRequiredViewAsType(source, R.id.linear_layout_title, "field 'linearLayoutTitle'", LinearLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtMac = Utils.findRequiredViewAsType(source, R.id.txt_mac, "field 'txtMac'", TextView.class);
  }

  @Override
  public void unbind() {
    BluetoothViewHolder target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutTitle = null;
    target.txtTitle = null;
    target.txtName = null;
    target.txtMac = null;
  }
}
