/*
 * Binds MenuTextIconViewHolder to its layout: the constructor looks up the PortraitView and the
 * name text view by id and assigns them to the holder, and unbind clears both.
 */
package com.bratetra.widget.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.PortraitView;

public class MenuTextIconViewHolder_ViewBinding implements Unbinder {
  private MenuTextIconViewHolder target;

  public MenuTextIconViewHolder_ViewBinding(MenuTextIconViewHolder target, View source) {
    this.target = target;

    // The PortraitView must exist under this id with that type, or the lookup fails and names the
    // field.
    target.portraitMenuIcon = Utils.findRequiredViewAsType(source, R.id.portrait_menu_icon, "field 'portraitMenuIcon'", PortraitView.class);
    target.txtMenuName = Utils.findRequiredViewAsType(source, R.id.txt_menu_name, "field 'txtMenuName'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuTextIconViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portraitMenuIcon = null;
    target.txtMenuName = null;
  }
}
