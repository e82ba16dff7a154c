/*
 * Wires the views annotated with BindView in PreemptionOrderDetailActivity to views in a root
 * view, then releases them on unbind. The constructors look up every bound id under the root and
 * assign it to the matching activity field. unbind nulls the same fields and can succeed only
 * once, because the stored target is cleared on the first call.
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

public class PreemptionOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind clears it. unbind uses it as the "already cleared"
   * marker.
   */
  private PreemptionOrderDetailActivity target;

  public PreemptionOrderDetailActivity_ViewBinding(PreemptionOrderDetailActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity view
    // tree. The window must already exist when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PreemptionOrderDetailActivity_ViewBinding(PreemptionOrderDetailActivity target,
      View source) {
    this.target = target;

    // Each ButterKnife lookup throws if the id is missing or the view is not of the given class,
    // naming the quoted field in the message. The layout must therefore contain every one of these
    // ids.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.lLayoutMainRoot = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Detail_lLayoutMainRoot, "field 'lLayoutMainRoot'", LinearLayout.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Detail_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Detail_tvPackageName, "field 'tvPackageName'", TextView.class);
    target.tvPreemptionFee = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Detail_tvPreemptionFee, "field 'tvPreemptionFee'", TextView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Detail_tvPayStatus, "field 'tvPayStatus'", TextView.class);
    target.tvPreemptionTime = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Detail_tvPreemptionTime, "field 'tvPreemptionTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Detail_tvEndTime, "field 'tvEndTime'", TextView.class);
    target.tvPreemptionStatus = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Detail_tvPreemptionStatus, "field 'tvPreemptionStatus'", TextView.class);
    target.tvPreemptionStatusN = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Detail_tvPreemptionStatusN, "field 'tvPreemptionStatusN'", TextView.class);
    target.tvPreemptionTimeN = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Detail_tvPreemptionTimeN, "field 'tvPreemptionTimeN'", TextView.class);
    target.tvVerifyStatus = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Detail_tvVerifyStatus, "field 'tvVerifyStatus'", TextView.class);
    target.tvVerifyTime = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Detail_tvVerifyTime, "field 'tvVerifyTime'", TextView.class);
    target.tvActiveStatus = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Detail_tvActiveStatus, "field 'tvActiveStatus'", TextView.class);
    target.tvActiveTime = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Detail_tvActiveTime, "field 'tvActiveTime'", TextView.class);
    target.btnPayNow = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Detail_btnPayNow, "field 'btnPayNow'", Button.class);
    target.btnOrderCancel = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Detail_btnOrderCancel, "field 'btnOrderCancel'", Button.class);
  }

  @Override
  public void unbind() {
    PreemptionOrderDetailActivity target = this.target;
    // A second unbind call fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // Nulling each field drops the activity's references to the view tree.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.lLayoutMainRoot = null;
    target.tvPhoneNumber = null;
    target.tvPackageName = null;
    target.tvPreemptionFee = null;
    target.tvPayStatus = null;
    target.tvPreemptionTime = null;
    target.tvEndTime = null;
    target.tvPreemptionStatus = null;
    target.tvPreemptionStatusN = null;
    target.tvPreemptionTimeN = null;
    target.tvVerifyStatus = null;
    target.tvVerifyTime = null;
    target.tvActiveStatus = null;
    target.tvActiveTime = null;
    target.btnPayNow = null;
    target.btnOrderCancel = null;
  }
}
