/*
 * Butter Knife binding for InternationalBusinessEntranceActivity. It assigns the back icon, the
 * title and the four entry TextViews from the given root, and unbind sets them back to null.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class InternationalBusinessEntranceActivity_ViewBinding implements Unbinder {
  private InternationalBusinessEntranceActivity target;

  public InternationalBusinessEntranceActivity_ViewBinding(
      InternationalBusinessEntranceActivity target) {
    // The root is the window decor view, so the content layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public InternationalBusinessEntranceActivity_ViewBinding(
      InternationalBusinessEntranceActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    // The entries are stored in the order listed in @BindViews. onClick identifies them by id, so
    // nothing depends on their position in the array.
    target.arrayTViewsEntrance = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.International_Business_Entrance_tvGJLD, "field 'arrayTViewsEntrance'", TextView.class), Utils.findRequiredViewAsType(source, R.id.International_Business_Entrance_tvGJDX, "field 'arrayTViewsEntrance'", TextView.class), Utils.findRequiredViewAsType(source, R.id.International_Business_Entrance_tvTDGJLD, "field 'arrayTViewsEntrance'", TextView.class), Utils.findRequiredViewAsType(source, R.id.International_Business_Entrance_tvTDGJDX, "field 'arrayTViewsEntrance'", TextView.class));
  }

  @Override
  public void unbind() {
    InternationalBusinessEntranceActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException, because target was already
    // cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.arrayTViewsEntrance = null;
  }
}
