/*
 * Binds PreemptionServiceConfirmActivity's title bar, main layout, phone input and submit button
 * by id from a source view, and unbind nulls those same fields. Every lookup is required, so a
 * layout lacking any of these ids, or holding the wrong view type, fails when the binding is
 * built.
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
import com.bratetra.widget.MyEditText;

public class PreemptionServiceConfirmActivity_ViewBinding implements Unbinder {
  private PreemptionServiceConfirmActivity target;

  public PreemptionServiceConfirmActivity_ViewBinding(PreemptionServiceConfirmActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PreemptionServiceConfirmActivity_ViewBinding(PreemptionServiceConfirmActivity target,
      View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.lLayoutMainRoot = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Confirm_lLayoutMainRoot, "field 'lLayoutMainRoot'", LinearLayout.class);
    // The input is bound as the app's own MyEditText type, so the layout must hold that widget
    // under this id.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Confirm_etPhoneNumber, "field 'etPhoneNumber'", MyEditText.class);
    target.btnPreemption = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Confirm_btnPreemption, "field 'btnPreemption'", Button.class);
  }

  @Override
  public void unbind() {
    PreemptionServiceConfirmActivity target = this.target;
    // Throws on a second unbind, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.lLayoutMainRoot = null;
    target.etPhoneNumber = null;
    target.btnPreemption = null;
  }
}
