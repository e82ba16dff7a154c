/*
 * Binds PreemptionServiceEntranceActivity's title bar and its two option layouts by id, and unbind
 * clears them. Every lookup is required, so a missing id or a wrong view type throws when the
 * binding is built rather than later on a click.
 */
package com.bratetra.layout.activity.PreemptionService;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PreemptionServiceEntranceActivity_ViewBinding implements Unbinder {
  private PreemptionServiceEntranceActivity target;

  public PreemptionServiceEntranceActivity_ViewBinding(
      PreemptionServiceEntranceActivity target) {
    // The decor view as root covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public PreemptionServiceEntranceActivity_ViewBinding(PreemptionServiceEntranceActivity target,
      View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.lLayoutHMYZ = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Entrance_lLayoutHMYZ, "field 'lLayoutHMYZ'", LinearLayout.class);
    target.lLayoutXCXK = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Entrance_lLayoutXCXK, "field 'lLayoutXCXK'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PreemptionServiceEntranceActivity target = this.target;
    // Guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.lLayoutHMYZ = null;
    target.lLayoutXCXK = null;
  }
}
