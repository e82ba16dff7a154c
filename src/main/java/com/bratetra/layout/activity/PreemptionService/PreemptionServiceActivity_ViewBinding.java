/*
 * Binds the views of PreemptionServiceActivity to its fields, and clears them again, through the
 * Butterknife Unbinder contract. The constructor finds each view by id under a source view and
 * casts it to the field's type. unbind then nulls those same fields so the activity no longer
 * holds its views. The binding must be built after the layout is set, because every lookup is
 * required.
 */
package com.bratetra.layout.activity.PreemptionService;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PreemptionServiceActivity_ViewBinding implements Unbinder {
  private PreemptionServiceActivity target;

  /**
   * Uses the window's decor view as the search root, so the whole activity layout is searched,
   * including the shared navigation title bar.
   */
  public PreemptionServiceActivity_ViewBinding(PreemptionServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreemptionServiceActivity_ViewBinding(PreemptionServiceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.lLayoutMainRoot = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_lLayoutMainRoot, "field 'lLayoutMainRoot'", LinearLayout.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_tvPackageName, "field 'tvPackageName'", TextView.class);
    target.tvPreemptionFee = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_tvPreemptionFee, "field 'tvPreemptionFee'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_tvEndTime, "field 'tvEndTime'", TextView.class);
    target.btnPreemption = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_btnPreemption, "field 'btnPreemption'", Button.class);
  }

  @Override
  public void unbind() {
    PreemptionServiceActivity target = this.target;
    // A second unbind call throws rather than passing silently, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.lLayoutMainRoot = null;
    target.tvPhoneNumber = null;
    target.tvPackageName = null;
    target.tvPreemptionFee = null;
    target.tvEndTime = null;
    target.btnPreemption = null;
  }
}
