/*
 * Binds the activity's ButterKnife-annotated view fields to the views in its layout and clears
 * them again later. The one-argument constructor searches the window's decor view. Each lookup
 * uses findRequiredViewAsType, so a missing id or a view of the wrong type fails at bind time.
 * unbind nulls every field and may be called only once.
 */
package com.bratetra.layout.activity.PreemptionService;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PreemptionOrderDelayActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind call is detected.
     */
    private PreemptionOrderDelayActivity target;

    public PreemptionOrderDelayActivity_ViewBinding(PreemptionOrderDelayActivity target) {
        // Must run after the activity's content view is set, because the lookups search the decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    public PreemptionOrderDelayActivity_ViewBinding(PreemptionOrderDelayActivity target, View source) {
        this.target = target;

        // The quoted field name is put into the error message if this view cannot be found or has
        // the wrong type.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.tvOpenPhoneNum = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Delay_tvOpenPhoneNum, "field 'tvOpenPhoneNum'", TextView.class);
        target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Delay_tvPackageName, "field 'tvPackageName'", TextView.class);
        target.etPostponeDays = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Delay_etPostponeDays, "field 'etPostponeDays'", EditText.class);
        target.tvCostMoney = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Delay_tvCostMoney, "field 'tvCostMoney'", TextView.class);
        target.btnPostpone = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Delay_btnPostpone, "field 'btnPostpone'", Button.class);
        target.tvPreemptionTime = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Delay_tvPreemptionTime, "field 'tvPreemptionTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Delay_tvEndTime, "field 'tvEndTime'", TextView.class);
    }

    @Override
    public void unbind() {
        PreemptionOrderDelayActivity target = this.target;
        // A second call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.tvOpenPhoneNum = null;
        target.tvPackageName = null;
        target.etPostponeDays = null;
        target.tvCostMoney = null;
        target.btnPostpone = null;
        target.tvPreemptionTime = null;
        target.tvEndTime = null;
    }
}
