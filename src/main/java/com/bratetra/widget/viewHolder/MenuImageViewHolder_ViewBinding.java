/*
 * Binds the image view of MenuImageViewHolder: the constructor finds it by id in the source view,
 * and unbind drops the holder reference and clears the field.
 */
package com.bratetra.widget.viewHolder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class MenuImageViewHolder_ViewBinding implements Unbinder {
  private MenuImageViewHolder target;

  public MenuImageViewHolder_ViewBinding(MenuImageViewHolder target, View source) {
    this.target = target;

    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
  }

  @Override
  public void unbind() {
    MenuImageViewHolder target = this.target;
    // Calling unbind again throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
  }
}
