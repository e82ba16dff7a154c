/*
 * Connects InterceptEntranceActivity's back icon, title and four entry rows to its fields, and
 * clears them on unbind. The four rows are looked up one by one and packed into the
 * arrayRLayoutEntrance array. unbind works once and throws IllegalStateException on a second call.
 */
package com.bratetra.role.user.layout.activity.InterceptSettingModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class InterceptEntranceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there to mark the bindings as cleared.
   */
  private InterceptEntranceActivity target;

  public InterceptEntranceActivity_ViewBinding(InterceptEntranceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InterceptEntranceActivity_ViewBinding(InterceptEntranceActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    // Array positions follow the argument order here: the four rows appear in the same order as
    // the activity's id list, and null entries are filtered out of the array.
    target.arrayRLayoutEntrance = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.Intercept_Entrance_rLayoutYYYXLFH, "field 'arrayRLayoutEntrance'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.Intercept_Entrance_rLayoutJSHMMDSZ, "field 'arrayRLayoutEntrance'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.Intercept_Entrance_rLayoutKHFW, "field 'arrayRLayoutEntrance'", RelativeLayout.class), Utils.findRequiredViewAsType(source, R.id.Intercept_Entrance_rLayoutLJSS, "field 'arrayRLayoutEntrance'", RelativeLayout.class));
  }

  @Override
  public void unbind() {
    InterceptEntranceActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.arrayRLayoutEntrance = null;
  }
}
