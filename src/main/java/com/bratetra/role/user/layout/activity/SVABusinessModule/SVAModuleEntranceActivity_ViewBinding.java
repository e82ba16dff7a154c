/*
 * Fills the entrance activity's view fields by id from a root view and clears them on unbind; the
 * one-argument constructor uses the window's decor view as that root. The two tiles are looked up
 * one by one, each as a required view, and packed into one array in XZHM then DDCX order. unbind
 * nulls the fields and the target, so calling it twice throws IllegalStateException.
 */
package com.bratetra.role.user.layout.activity.SVABusinessModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class SVAModuleEntranceActivity_ViewBinding implements Unbinder {
  private SVAModuleEntranceActivity target;

  public SVAModuleEntranceActivity_ViewBinding(SVAModuleEntranceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SVAModuleEntranceActivity_ViewBinding(SVAModuleEntranceActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.ivThumbBanner = Utils.findRequiredViewAsType(source, R.id.SVA_Module_Entrance_ivThumbBanner, "field 'ivThumbBanner'", ImageView.class);
    // Both lookups are required and fail if a view is missing, so the filtered array always holds
    // both tiles.
    target.arrayRLayoutEntrance = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.SVA_Module_Entrance_rLayoutXZHM, "field 'arrayRLayoutEntrance'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.SVA_Module_Entrance_rLayoutDDCX, "field 'arrayRLayoutEntrance'", RelativeLayout.class));
  }

  @Override
  public void unbind() {
    SVAModuleEntranceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.ivThumbBanner = null;
    target.arrayRLayoutEntrance = null;
  }
}
