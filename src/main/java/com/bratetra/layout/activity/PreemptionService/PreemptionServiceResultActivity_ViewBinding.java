/*
 * Connects each view field of PreemptionServiceResultActivity to its widget by id and later
 * releases them, following Butter Knife's Unbinder contract. Construction looks up all eleven
 * views under one root view at once. unbind clears the same eleven fields and can run only once
 * per instance.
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

public class PreemptionServiceResultActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value afterwards marks the bindings as cleared.
   */
  private PreemptionServiceResultActivity target;

  public PreemptionServiceResultActivity_ViewBinding(PreemptionServiceResultActivity target) {
    // With no root given, the activity's window decor view is searched, which covers its whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public PreemptionServiceResultActivity_ViewBinding(PreemptionServiceResultActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent under source or the
    // view has another type. A layout missing any of these ids therefore cannot be bound.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.lLayoutMainRoot = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Result_lLayoutMainRoot, "field 'lLayoutMainRoot'", LinearLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Result_ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Result_tvMsgTitle, "field 'tvMsgTitle'", TextView.class);
    target.tvMsgLabel = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Result_tvMsgLabel, "field 'tvMsgLabel'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Result_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Result_tvPackageName, "field 'tvPackageName'", TextView.class);
    target.tvPreemptionFee = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Result_tvPreemptionFee, "field 'tvPreemptionFee'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Result_tvEndTime, "field 'tvEndTime'", TextView.class);
    target.btnHome = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Result_btnHome, "field 'btnHome'", Button.class);
  }

  @Override
  public void unbind() {
    PreemptionServiceResultActivity target = this.target;
    // A second unbind throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // released.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.lLayoutMainRoot = null;
    target.ivStatus = null;
    target.tvMsgTitle = null;
    target.tvMsgLabel = null;
    target.tvPhoneNumber = null;
    target.tvPackageName = null;
    target.tvPreemptionFee = null;
    target.tvEndTime = null;
    target.btnHome = null;
  }
}
