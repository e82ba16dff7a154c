/*
 * Binds PackageViewHolder's cell layout, text view and right-hand image by id from the source
 * view, and clears them on unbind.
 */
package com.bratetra.widget.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PackageViewHolder_ViewBinding implements Unbinder {
  private PackageViewHolder target;

  public PackageViewHolder_ViewBinding(PackageViewHolder target, View source) {
    this.target = target;

    // Each view must exist under its id with the stated class, or the lookup fails naming the
    // quoted field.
    target.linearLayoutTxtCell = Utils.findRequiredViewAsType(source, R.id.linear_layout_txt_cell, "field 'linearLayoutTxtCell'", LinearLayout.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
    target.imageViewRight = Utils.findRequiredViewAsType(source, R.id.image_view_right, "field 'imageViewRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    PackageViewHolder target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayoutTxtCell = null;
    target.txtDesc = null;
    target.imageViewRight = null;
  }
}
