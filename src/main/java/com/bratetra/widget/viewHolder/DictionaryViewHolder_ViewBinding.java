/*
 * Binds the one text view of DictionaryViewHolder: the constructor finds it by id in the source
 * view, and unbind sets it back to null.
 */
package com.bratetra.widget.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class DictionaryViewHolder_ViewBinding implements Unbinder {
  private DictionaryViewHolder target;


  public DictionaryViewHolder_ViewBinding(DictionaryViewHolder target, View source) {
    this.target = target;

    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    DictionaryViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDesc = null;
  }
}
